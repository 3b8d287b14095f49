/*
 * Shows a four-digit PIN keypad. Whether "pin_code" is stored decides whether the user sets a PIN
 * or enters one, which prompt text appears, and whether the forgot-PIN link is shown.
 * onViewCreated builds the shake animation and looks up the vibrator, then hands them, the stored
 * PIN and the views to PinCompleteListener, which handles each finished entry. The forgot link and
 * PinCompleteListener both open EmailFragment under the same tag with a back-stack entry.
 */
package app.video.list;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;

import app.resource2.R;
import app.video.player.util.SettingsStore;

import com.fenvaro.pinview.pin.IndicatorDots;
import com.fenvaro.pinview.pin.PinLockView;

public class PinFragment extends Fragment {
    /**
     * Tag for finding or adding this fragment through the fragment manager.
     */
    public static final String TAG = "fa";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pin, container, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home arrow behaves like the back key; the superclass result is still
        // returned.
        if (item.getItemId() == android.R.id.home) {
            requireActivity().onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);

        IndicatorDots indicatorDots = view.findViewById(R.id.pin_indicator_dots);
        PinLockView pinLockView = view.findViewById(R.id.pin_view);
        AppCompatTextView tvInputPin = view.findViewById(R.id.tv_input_pin);
        AppCompatTextView tvForgetPin = view.findViewById(R.id.tv_forget_pin);

        // An empty default means a missing key and an empty stored value both count as having no
        // PIN.
        String pinCode = SettingsStore.getInstance(requireActivity())
                                      .get("pin_code", "");
        boolean hasPin = !TextUtils.isEmpty(pinCode);
        tvInputPin.setText(hasPin ? R.string.enter_pin_code : R.string.set_pin);
        tvForgetPin.setVisibility(hasPin ? View.VISIBLE : View.GONE);
        tvForgetPin.setOnClickListener(v -> {
            // An EmailFragment already held under its tag is reused; only if none exists is a new
            // one made. The swap is added to the back stack, so back returns here.
            EmailFragment emailFragment = (EmailFragment) requireActivity().getSupportFragmentManager()
                                                                           .findFragmentByTag(
                                                                                   EmailFragment.TAG);
            if (emailFragment == null) {
                emailFragment = EmailFragment.newInstance();
            }
            requireActivity().getSupportFragmentManager().beginTransaction()
                             .addToBackStack(EmailFragment.TAG)
                             .replace(R.id.fl_container, emailFragment, EmailFragment.TAG)
                             .commit();
        });

        Vibrator vibrator = (Vibrator) requireActivity().getSystemService(Context.VIBRATOR_SERVICE);
        // Moves the dots between -7.5 and 7.5 pixels horizontally for 100 ms. Two reversed repeats
        // give three passes, about 300 ms, and the overshoot interpolator pushes past each end.
        TranslateAnimation shakeAnimation = new TranslateAnimation(-7.5f, 7.5f, 0, 0);
        shakeAnimation.setInterpolator(new OvershootInterpolator());
        shakeAnimation.setDuration(100);
        shakeAnimation.setRepeatCount(2);
        shakeAnimation.setRepeatMode(Animation.REVERSE);

        // With length 4, PinCompleteListener.onComplete fires once the fourth digit is entered.
        pinLockView.setPinLength(4);
        //指示器类型
        indicatorDots.setIndicatorType(0);
        //关联指示器
        pinLockView.attachIndicatorDots(indicatorDots);
        // The listener gets the state read above, so a PIN changed elsewhere is only seen after
        // this view is created again.
        pinLockView.setPinLockListener(new PinCompleteListener(this, hasPin, pinCode,  indicatorDots, shakeAnimation, vibrator, pinLockView));
    }
}
