// Stand-in for React Native's ReactActivity: its JavaScript engine and renderer are native Android
// code that can't run here. The activity hands its creation and back presses to its delegate.
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;

public abstract class ReactActivity extends Activity {
  private ReactActivityDelegate delegate;

  /** Returns the name of the component that JavaScript registers for this activity. */
  protected String getMainComponentName() {
    return null;
  }

  protected ReactActivityDelegate createReactActivityDelegate() {
    return new ReactActivityDelegate(this, getMainComponentName());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    delegate = createReactActivityDelegate();
    delegate.onCreate(savedInstanceState);
  }

  @Override
  public void onBackPressed() {
    delegate.onBackPressed();
  }

  /** Called back when the app's JavaScript leaves a back press unhandled. */
  public void invokeDefaultOnBackPressed() {
    super.onBackPressed();
  }
}
