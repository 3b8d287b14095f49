/*
 * Lets fragments register and unregister themselves with the activity as back-press handlers.
 */
package app.welnenor.ui;

/**
 * 注册和注销返回键处理器
 */
public interface FragmentHost {
    void registerListener(BackHandler listener);

    void unregisterListener(BackHandler listener);
}
