/*
 * Shows one fragment per action bar tab on the log screen, creating it on first selection and
 * detaching it, rather than destroying it, when another tab is chosen. The constructor detaches
 * any fragment the fragment manager already holds under the tab's tag, so only tab selection
 * attaches it. Unselecting saves the fragment's state into the activity's single savedState slot,
 * and selecting restores from that slot. So when the old tab's unselect runs before the new tab's
 * select, the incoming fragment picks up the outgoing one's state. Each selection also makes the
 * fragment the activity's currentFragment and applies the activity's fragmentMode.
 */
package com.syveTix.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.actionbarsherlock.app.ActionBar;
import com.syveTix.ui.Helper.ActionBarTabListener;

final class AllLogsTabListener extends ActionBarTabListener
{
  /**
   * Null until the tab is first selected, unless the constructor found an existing fragment under
   * tag.
   */
  private FragmentBase fragment;
  private final String tag;
  private final FragmentActivity fragmentActivity;
  private final Class<?> fragmentClass;
  private final Bundle arguments;
  final AllLogsActivity activity;

  public AllLogsTabListener(AllLogsActivity paramAllLogsActivity, FragmentActivity paramFragmentActivity, String paramString, Class<?> paramClass, Bundle paramBundle)
  {
    this.activity = paramAllLogsActivity;
    this.fragmentActivity = paramFragmentActivity;
    this.tag = paramString;
    this.fragmentClass = paramClass;
    this.arguments = paramBundle;
    FragmentTransaction localFragmentTransaction = this.fragmentActivity.getSupportFragmentManager().beginTransaction();
    this.fragment = ((FragmentBase)this.fragmentActivity.getSupportFragmentManager().findFragmentByTag(this.tag));
    if ((this.fragment != null) && (!this.fragment.isDetached()))
      localFragmentTransaction.detach(this.fragment);
    localFragmentTransaction.commit();
  }

  @Override
  public final void onTabSelected(ActionBar.Tab paramTab, FragmentTransaction paramFragmentTransaction)
  {
    super.onTabSelected(paramTab, paramFragmentTransaction);
    if (this.fragment == null)
    {
      this.fragment = ((FragmentBase)Fragment.instantiate(this.fragmentActivity, this.fragmentClass.getName(), this.arguments));
      // The add, attach and detach calls go into the transaction the action bar hands in; this
      // listener never commits that transaction itself.
      paramFragmentTransaction.add(android.R.id.content, this.fragment, this.tag);
      this.fragment.restoreState(this.activity.savedState);
      this.activity.fragments.add(this.fragment);
    }
    else
    {
      this.fragment.restoreState(this.activity.savedState);
      paramFragmentTransaction.attach(this.fragment);
    }
    this.activity.currentFragment = this.fragment;
    this.activity.currentFragment.setMode(this.activity.fragmentMode);
  }

  @Override
  public final void onTabUnselected(ActionBar.Tab paramTab, FragmentTransaction paramFragmentTransaction)
  {
    super.onTabUnselected(paramTab, paramFragmentTransaction);
    if (this.fragment != null)
    {
      this.activity.savedState = this.fragment.saveState();
      paramFragmentTransaction.detach(this.fragment);
    }
  }

  @Override
  public final void onTabReselected(ActionBar.Tab paramTab, FragmentTransaction paramFragmentTransaction)
  {
    super.onTabReselected(paramTab, paramFragmentTransaction);
  }
}
