/*
 * Holds once the classifier's finished flag is set; registerCompletionListener waits on it through
 * waitUntil, which rechecks it under stopLock.
 */
package app.classifier;

public class ClassifierFinishedCondition implements AbstractClassifier.Condition {
    public final AbstractClassifier classifier;

    public ClassifierFinishedCondition(AbstractClassifier classifier) {
        this.classifier = classifier;
    }

    @Override
    public boolean isSatisfied() {
        return AbstractClassifier.isClassifierFinished(classifier);
    }
}
