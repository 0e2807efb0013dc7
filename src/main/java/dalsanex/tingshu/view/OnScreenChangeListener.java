package dalsanex.tingshu.view;

/**
 * ListViewSwitcher翻页时的回调
 */
public interface OnScreenChangeListener {
    /** 为当前页加载数据 */
    void updataAdapter();

    /** 列表显示之后 */
    void AfterOnScreenChange();
}
