package app.voiceline.render

/**
 *  音量柱数据源
 */
interface LineDataSource {


    /**
     * 指定下标的音量柱是否在约束范围内
     */
    fun isInConstraint(index: Int): Boolean

    /**
     * Whether a line exists before the current index.
     */
    fun hasPrevious(): Boolean

    /**
     * seek到指定的集合角标
     */
    fun seekTo(position: Int)

    /**
     * 添加数据
     */
    fun feed(bytes: ByteArray)

    /**
     * 音量柱高度
     *
     * @param index 集合下标
     * @return PairArray<左声道高度，右声道高度>
     */
    fun getLineHeights(index: Int): Pair<Float, Float>?

    /**
     * 是否有下一帧数据
     */
    fun hasNext(): Boolean

    /**
     * 跳帧
     *
     * @param add 正数表示向右跳帧 负数表示向左跳帧
     */
    fun skip(add: Int)

    /**
     * 当前集合下标
     */
    val currentPosition: Int

    /**
     * 重置  清空所有数据
     *
     */
    fun reset()

}
