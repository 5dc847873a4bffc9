package app.read.tts;

/**
 * ReadSettings stores the mode by ordinal; SCROLL at index 4 is the default, so keep the order.
 */
public enum PageMode {
    SIMULATION,     // 仿真
    COVER,          // 覆盖
    SLIDE,          // 滑动
    NONE,           // 无效果
    SCROLL          // 滚动
}
