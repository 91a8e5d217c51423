/*
 * Three account actions: register, authenticate or upgrade a user.
 */
package com.syveTix.ui;

public enum UserAccountAction {
    Register, Authenticate, Upgrade;
}
