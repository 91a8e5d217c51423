// Stand-in for the Millennial Media SDK's MMAd type.
package com.millennialmedia.android;

public interface MMAd {
}
