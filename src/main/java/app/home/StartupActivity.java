/*
 * Activity that only applies styling on creation: a style call with a zero argument and null,
 * followed by the default style.
 */
package app.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import common.ui.style.ActivityStyler;

public class StartupActivity extends AppCompatActivity {
  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    ActivityStyler.applyStyle(this, 0, null);

    ActivityStyler.applyDefaultStyle(this);
  }
}
