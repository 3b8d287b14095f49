/*
 * Wraps one call to the tutorial's onActivate so it can be run later as a Runnable.
 */
package app.tutorial;

public class ActivateRunnable implements Runnable {

    public final Tutorial tutorial;

    public ActivateRunnable(Tutorial tutorial) {
        this.tutorial = tutorial;
    }

    @Override
    public void run() {
        tutorial.onActivate();
    }
}
