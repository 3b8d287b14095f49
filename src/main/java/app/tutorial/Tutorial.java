package app.tutorial;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * An overlay that fades in over the screen to explain a part of it and fades out when closed.
 * Subclasses place their content (calculatePositions), act once it is shown (onActivate) and
 * record what the user saw (trackTutorialOpened, trackTutorialClosed).
 */
public abstract class Tutorial extends FrameLayout {
    public static final long ANIMATION_DURATION = 300;

    /** True once the fade-in has ended. */
    public boolean mVisible;

    public Tutorial(Context context) {
        super(context);
        setVisibility(INVISIBLE);
    }

    /** Shows the tutorial after the next layout pass, so positions can be measured. */
    public void show() {
        post(new ShowTutorialRunnable(this));
    }

    /** Fades the tutorial out and removes it; a non-null name is tracked as closed. */
    public void close(String tutorialName) {
        mVisible = false;
        animate().alpha(0f).setDuration(ANIMATION_DURATION)
                .setListener(new CloseAnimatorListener(this, tutorialName));
    }

    public void doShow() {
        setAlpha(0f);
        animate().alpha(1f).setDuration(ANIMATION_DURATION).setListener(new ShowAnimatorListener(this));
    }

    public void postActivate() {
        post(new ActivateRunnable(this));
    }

    public void dismiss() {
        setVisibility(GONE);
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    /** Called when the fade-in has ended, before onActivate; subclasses may start their own effects. */
    public void inAnimationCompleted() {
    }

    public abstract void calculatePositions();

    public abstract void onActivate();

    public abstract void trackTutorialOpened();

    public abstract void trackTutorialClosed(String tutorialName);
}
