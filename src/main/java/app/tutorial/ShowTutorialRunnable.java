/*
 * Runs the tutorial's show sequence in order: positions are calculated, the opening is tracked,
 * then the tutorial is shown.
 */
package app.tutorial;

public class ShowTutorialRunnable implements Runnable {

    public final Tutorial tutorial;

    public ShowTutorialRunnable(Tutorial tutorial) {
        this.tutorial = tutorial;
    }

    @Override
    public void run() {
        tutorial.calculatePositions();
        tutorial.trackTutorialOpened();
        tutorial.doShow();
    }

}
