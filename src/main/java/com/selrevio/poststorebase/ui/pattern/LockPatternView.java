/*
 * Draws a 3×3 grid of circles and turns a finger drag into an ordered list of cells. Touch events
 * go through detectAndAddHit, which maps a point to a cell, adds a skipped middle cell and records
 * each cell in both mPattern and mPatternDrawLookup; those two structures then drive onDraw and
 * every listener callback. A new ACTION_DOWN on an enabled view clears the previous pattern, and
 * ACTION_UP hands a copy of the finished list to the listener while the drawing stays on screen.
 */
package com.selrevio.poststorebase.ui.pattern;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格手势密码：手指连过的点按顺序组成图案，抬手后通过 OnPatternListener.onPatternDetected 交给页面判断，
 * 页面再用 setDisplayMode 标出正确/错误，clearPattern 清除
 */
public class LockPatternView extends View {

    private static final int SIZE = 3;

    private static final int COLOR_NORMAL = 0xFFCCCCCC;
    private static final int COLOR_SELECTED = 0xFF3E8EF7;
    private static final int COLOR_WRONG = Color.RED;

    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * 已连的点（按连线顺序）和每个点是否已连
     */
    private final ArrayList<Cell> mPattern = new ArrayList<>(SIZE * SIZE);
    /**
     * mPatternDrawLookup[row][column] is true exactly for the cells in mPattern; it blocks
     * revisits and colours the circles in onDraw.
     */
    private final boolean[][] mPatternDrawLookup = new boolean[SIZE][SIZE];

    private OnPatternListener mOnPatternListener;
    private DisplayMode mPatternDisplayMode = DisplayMode.Correct;
    /**
     * True from the first hit until ACTION_UP or ACTION_CANCEL; while true, onDraw adds a line
     * from the last cell to the finger.
     */
    private boolean mPatternInProgress = false;
    /**
     * Last finger position, -1 until the first touch.
     */
    private float mInProgressX = -1;
    private float mInProgressY = -1;

    /**
     * Size of one grid cell, set in onSizeChanged; every hit test and centre calculation uses
     * them.
     */
    private float mSquareWidth;
    private float mSquareHeight;

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill style is switched per circle in onDraw; lines use round caps and joins.
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeCap(Paint.Cap.ROUND);
        mLinePaint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setOnPatternListener(OnPatternListener onPatternListener) {
        mOnPatternListener = onPatternListener;
    }

    /**
     * 设置已连图案的显示方式（Wrong 时点和线为红色）
     */
    public void setDisplayMode(DisplayMode displayMode) {
        mPatternDisplayMode = displayMode;
        invalidate();
    }

    /**
     * 清除已连的图案，回到初始状态
     */
    public void clearPattern() {
        mPattern.clear();
        for (int i = 0; i < SIZE; i++) {
            for (int j = 0; j < SIZE; j++) {
                mPatternDrawLookup[i][j] = false;
            }
        }
        // Also resets the display mode, so a red pattern turns back to the normal colour;
        // mPatternInProgress is left as it is.
        mPatternDisplayMode = DisplayMode.Correct;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 正方形：取宽高中较小的一边
        int side = Math.min(getMeasuredWidth(), getMeasuredHeight());
        // Under an unspecified height, e.g. inside a scrolling parent, the width alone sets the
        // side.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            side = getMeasuredWidth();
        }
        setMeasuredDimension(side, side);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // e.g. 300 px wide with 15 px padding on each side gives 90 px per cell.
        mSquareWidth = (w - getPaddingLeft() - getPaddingRight()) / (float) SIZE;
        mSquareHeight = (h - getPaddingTop() - getPaddingBottom()) / (float) SIZE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Disabled: touches are not consumed and the pattern is left unchanged.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each touch starts a fresh pattern; if it lands between cells the listener hears
                // onPatternCleared, and the pattern can still start during the move.
                clearPattern();
                Cell hit = detectAndAddHit(event.getX(), event.getY());
                if (hit != null) {
                    mPatternInProgress = true;
                    if (mOnPatternListener != null) {
                        mOnPatternListener.onPatternStart();
                    }
                    notifyCellAdded();
                } else if (mOnPatternListener != null) {
                    mOnPatternListener.onPatternCleared();
                }
                mInProgressX = event.getX();
                mInProgressY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Batched samples are replayed in order so a fast swipe does not jump over cells.
                for (int i = 0; i < event.getHistorySize(); i++) {
                    moveTo(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                moveTo(event.getX(), event.getY());
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // A touch that hit no cell reports nothing; otherwise the listener gets a copy,
                // and the pattern stays drawn until clearPattern or the next touch.
                if (!mPattern.isEmpty()) {
                    mPatternInProgress = false;
                    if (mOnPatternListener != null) {
                        mOnPatternListener.onPatternDetected(new ArrayList<>(mPattern));
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (mPatternInProgress) {
                    mPatternInProgress = false;
                    clearPattern();
                    if (mOnPatternListener != null) {
                        mOnPatternListener.onPatternCleared();
                    }
                }
                return true;
            default:
                return false;
        }
    }

    private void moveTo(float x, float y) {
        // detectAndAddHit can add two cells (middle and hit), so comparing sizes sends a single
        // onPatternCellAdded for both.
        int before = mPattern.size();
        Cell hit = detectAndAddHit(x, y);
        // Covers a drag that began between cells: the first hit during the move starts the
        // pattern.
        if (hit != null && !mPatternInProgress) {
            mPatternInProgress = true;
            if (mOnPatternListener != null) {
                mOnPatternListener.onPatternStart();
            }
        }
        if (mPattern.size() > before) {
            notifyCellAdded();
        }
        mInProgressX = x;
        mInProgressY = y;
    }

    private void notifyCellAdded() {
        if (mOnPatternListener != null) {
            mOnPatternListener.onPatternCellAdded(new ArrayList<>(mPattern));
        }
    }

    /**
     * 手指落在某个未连的点上时把它加入图案；与上一个点之间正好隔着一个未连的点时，先加入中间那个点
     */
    private Cell detectAndAddHit(float x, float y) {
        Cell cell = checkForNewHit(x, y);
        if (cell == null) {
            return null;
        }
        if (!mPattern.isEmpty()) {
            Cell last = mPattern.get(mPattern.size() - 1);
            int dRow = cell.row - last.row;
            int dColumn = cell.column - last.column;
            // e.g. (0,0) to (2,2) adds (1,1) and (0,0) to (0,2) adds (0,1), but (0,0) to (2,1) has
            // a column step of 1 and adds nothing.
            if (Math.abs(dRow) != 1 && Math.abs(dColumn) != 1) {
                // 行、列之差都是 0 或 2：中间有一个点
                Cell middle = Cell.of(last.row + dRow / 2, last.column + dColumn / 2);
                // An already connected middle, e.g. (1,1) drawn earlier, is passed over without
                // being added again.
                if (!mPatternDrawLookup[middle.row][middle.column]) {
                    addCell(middle);
                }
            }
        }
        addCell(cell);
        return cell;
    }

    private void addCell(Cell cell) {
        mPatternDrawLookup[cell.row][cell.column] = true;
        mPattern.add(cell);
    }

    private Cell checkForNewHit(float x, float y) {
        int row = hitIndex(y - getPaddingTop(), mSquareHeight);
        int column = hitIndex(x - getPaddingLeft(), mSquareWidth);
        // A point outside every hit zone and an already connected cell both count as no hit.
        if (row < 0 || column < 0 || mPatternDrawLookup[row][column]) {
            return null;
        }
        return Cell.of(row, column);
    }

    /**
     * 落点在某格中央（格宽的 70%）之内时返回格号，否则 -1
     */
    private int hitIndex(float pos, float square) {
        // e.g. square 90: hitSize 63 and offset 13.5, so index 1 covers 103.5 to 166.5, and a
        // position of 100 lies in the gap and gives -1.
        float hitSize = square * 0.7f;
        float offset = (square - hitSize) / 2f;
        for (int i = 0; i < SIZE; i++) {
            float start = i * square + offset;
            if (pos >= start && pos <= start + hitSize) {
                return i;
            }
        }
        return -1;
    }

    private float centerX(int column) {
        // e.g. padding 15, cell width 90, column 1: 15 + 90 + 45 = 150.
        return getPaddingLeft() + column * mSquareWidth + mSquareWidth / 2f;
    }

    private float centerY(int row) {
        return getPaddingTop() + row * mSquareHeight + mSquareHeight / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Sizes scale with the cell: for a 90 px cell the radius is 27, lines are about 4 px wide,
        // rings about 2 px, and the filled dot has a radius of about 8.
        float radius = Math.min(mSquareWidth, mSquareHeight) * 0.3f;
        int activeColor = mPatternDisplayMode == DisplayMode.Wrong ? COLOR_WRONG : COLOR_SELECTED;

        mLinePaint.setColor(activeColor);
        mLinePaint.setStrokeWidth(radius * 0.15f);
        // One segment per consecutive pair, starting at index 1.
        for (int i = 1; i < mPattern.size(); i++) {
            Cell from = mPattern.get(i - 1);
            Cell to = mPattern.get(i);
            canvas.drawLine(centerX(from.column), centerY(from.row), centerX(to.column), centerY(to.row), mLinePaint);
        }
        // The loose line to the finger is drawn only while drawing, so it disappears after
        // ACTION_UP.
        if (mPatternInProgress && !mPattern.isEmpty()) {
            Cell last = mPattern.get(mPattern.size() - 1);
            canvas.drawLine(centerX(last.column), centerY(last.row), mInProgressX, mInProgressY, mLinePaint);
        }

        mCirclePaint.setStrokeWidth(radius * 0.08f);
        for (int i = 0; i < SIZE; i++) {
            for (int j = 0; j < SIZE; j++) {
                boolean selected = mPatternDrawLookup[i][j];
                // Style is reset for every circle because the previous selected circle left it at
                // FILL.
                mCirclePaint.setStyle(Paint.Style.STROKE);
                mCirclePaint.setColor(selected ? activeColor : COLOR_NORMAL);
                canvas.drawCircle(centerX(j), centerY(i), radius, mCirclePaint);
                if (selected) {
                    mCirclePaint.setStyle(Paint.Style.FILL);
                    canvas.drawCircle(centerX(j), centerY(i), radius * 0.3f, mCirclePaint);
                }
            }
        }
    }

    /**
     * 九宫格中的一个点，row、column 为 0~2；同一位置总是同一个对象
     */
    public static class Cell {
        /**
         * All nine cells are created once, so equal positions are the same object and reference
         * comparison works.
         */
        private static final Cell[][] CELLS = new Cell[SIZE][SIZE];

        static {
            for (int i = 0; i < SIZE; i++) {
                for (int j = 0; j < SIZE; j++) {
                    CELLS[i][j] = new Cell(i, j);
                }
            }
        }

        final int row;
        final int column;

        private Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        public static Cell of(int row, int column) {
            // A row or column outside 0 to 2 throws ArrayIndexOutOfBoundsException.
            return CELLS[row][column];
        }
    }

    /**
     * 已连图案的显示方式
     */
    public enum DisplayMode {
        /**
         * 正确或正在绘制
         */
        Correct,
        /**
         * 错误
         */
        Wrong
    }

    /**
     * 绘制过程的回调
     */
    public interface OnPatternListener {
        /**
         * 开始绘制（连上第一个点）
         */
        void onPatternStart();

        /**
         * 图案被清除
         */
        void onPatternCleared();

        /**
         * 新连上一个点，pattern 为目前已连的全部点
         */
        void onPatternCellAdded(List<Cell> pattern);

        /**
         * 抬手，pattern 为绘制完成的图案
         */
        void onPatternDetected(List<Cell> pattern);
    }
}
