/*
 * Display modes the app can use: night, normal, or follow the system.
 */
package app.settings;

public enum ShowMode {
    /**
     * 黑夜模式
     */
    NIGHT,
    /**
     * 普通模式
     */
    NORMAL,
    /**
     * 自适应模式
     */
    SYSTEM
}
