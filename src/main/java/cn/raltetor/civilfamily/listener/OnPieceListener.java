package cn.raltetor.civilfamily.listener;

/**
 * 流分页监听
 */
public interface OnPieceListener {
    /**
     * @param pageCount 当前是第几页
     * @param pieceSize 每页的条目数
     */
    void onPieceListener(int pageCount, int pieceSize);
}
