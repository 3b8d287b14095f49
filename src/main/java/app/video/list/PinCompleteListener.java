/*
 * Acts on each PIN completed on PinFragment's keypad. If no PIN is stored, the entry becomes a new
 * PIN and is passed on to EmailFragment. If a PIN is stored, the entry is checked: a mismatch
 * shakes, vibrates and resets the pad, and a match opens PrivateVideoListFragment. PinFragment
 * builds every field and passes it in.
 */
package app.video.list;

import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.animation.TranslateAnimation;

import app.pinview.listener.PinLockCallback;
import app.resource2.R;

import com.fenvaro.pinview.pin.IndicatorDots;
import com.fenvaro.pinview.pin.PinLockView;

public class PinCompleteListener extends PinLockCallback {
    public final PinFragment pinFragment;
    public final boolean hasPin;
    public final String pinCode;
    public final IndicatorDots indicatorDots;
    public final TranslateAnimation shakeAnimation;
    public final Vibrator vibrator;
    public final PinLockView pinLockView;

    public PinCompleteListener(PinFragment pinFragment, boolean hasPin, String pinCode,
            IndicatorDots indicatorDots,
            TranslateAnimation shakeAnimation, Vibrator vibrator, PinLockView pinLockView) {
        this.pinFragment = pinFragment;
        this.hasPin = hasPin;
        this.pinCode = pinCode;
        this.indicatorDots = indicatorDots;
        this.shakeAnimation = shakeAnimation;
        this.vibrator = vibrator;
        this.pinLockView = pinLockView;
    }

    @Override
    public void onComplete(String pin) {
        // No stored PIN: the new PIN goes to EmailFragment.withPinCode. The transaction is added
        // to the back stack, so back returns to the keypad.
        if (!hasPin) {
            pinFragment.requireActivity().getSupportFragmentManager().beginTransaction()
                    .addToBackStack(
                            EmailFragment.TAG)
                    .replace(R.id.fl_container, EmailFragment.withPinCode(pin),
                            EmailFragment.TAG)
                    .commit();
        } else {
            // TextUtils.equals treats two nulls as equal. On a mismatch the dots shake, the device
            // vibrates for 30 ms (through VibrationEffect on API 26 and above), and the pad is
            // cleared for another try.
            if (!TextUtils.equals(pin, pinCode)) {
                indicatorDots.startAnimation(shakeAnimation);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(
                            VibrationEffect.createOneShot(30L,
                                    VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    //noinspection deprecation
                    vibrator.vibrate(30L);
                }
                pinLockView.resetPinLockView();
            } else {
                // A match replaces the container with PrivateVideoListFragment and is not added to
                // the back stack.
                pinFragment.requireActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fl_container,
                                new PrivateVideoListFragment(), PrivateVideoListFragment.TAG)
                        .commit();
            }
        }
    }
}
