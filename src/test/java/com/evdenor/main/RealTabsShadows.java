package com.evdenor.main;

import android.app.ActivityGroup;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's built-in ShadowTabActivity/ShadowTabHost/ShadowTabSpec fake the tab model
 * (getTabHost() returns a new detached TabHost; addTab() only records specs; Intent content is
 * never started). These empty shadows replace them so the real framework code runs.
 */
@SuppressWarnings("deprecation")
public final class RealTabsShadows {
  private RealTabsShadows() {}

  /**
   * Extending ShadowActivity keeps shadowOf() on these activities working; with no methods of its
   * own, the framework's ActivityGroup code runs.
   */
  @Implements(ActivityGroup.class)
  public static class RealActivityGroup extends ShadowActivity {}

  @Implements(TabActivity.class)
  public static class RealTabActivity extends RealActivityGroup {}

  /**
   * Extending ShadowViewGroup keeps the ViewGroup shadow for the host; the TabHost code itself
   * runs.
   */
  @Implements(TabHost.class)
  public static class RealTabHost extends ShadowViewGroup {}

  @Implements(TabHost.TabSpec.class)
  public static class RealTabSpec {}

  /**
   * API 35 ActivityThread.performLaunchActivity (used by LocalActivityManager.startActivity) asks
   * SdkSandboxActivityAuthority, which needs IPackageManager.getSdkSandboxPackageName(), which
   * Robolectric's package-manager proxy does not implement.
   */
  @Implements(
      className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority",
      isInAndroidSdk = false)
  public static class NoSdkSandboxActivities {
    /**
     * Returning false sends every intent down the ordinary activity launch path, so the inner tab
     * activities start without the package-manager call.
     */
    @Implementation
    protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
      return false;
    }
  }
}
