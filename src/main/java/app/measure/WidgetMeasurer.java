package app.measure;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;

import v.d_2;
import v.e;

public final class WidgetMeasurer {
    public final e layout;
    public final ArrayList<d_2> widgets;
    public final MeasureState measureState;

    public WidgetMeasurer(final e layout) {
        this.layout = layout;
        this.widgets = new ArrayList();
        this.measureState = new MeasureState();
    }

    /**
     * Loads the shared state from the widget and lets the measurer size it, then copies the
     * results back. Returns the measurer's needsSolving flag.
     */
    public final boolean measure(int measurePass,
                           final d_2 widget, final Measurer measurer) {
        final MeasureState measureState = this.measureState;
        measureState.horizontalBehavior = widget.V[0];
        measureState.verticalBehavior = widget.V[1];
        measureState.width = widget.q();
        measureState.height = widget.l();
        measureState.needsSolving = false;
        measureState.measurePass = measurePass;

        final int horizontalBehavior = measureState.horizontalBehavior;
        int positiveBaseline;
        right:
        {
            int horizontalMatch = 0;
            if (horizontalBehavior == 3) {
                horizontalMatch = 1;
            }
            int verticalMatch = 0;
            if (measureState.verticalBehavior == 3) {
                verticalMatch = 1;
            }
            int horizontalAdjust = 0;
            if (horizontalMatch != 0) {
                if (widget.Z > 0.0f) {
                    horizontalAdjust = 1;
                }
            }
            int verticalAdjust = 0;
            if (verticalMatch != 0) {
                if (widget.Z > 0.0f) {
                    verticalAdjust = 1;
                }
            }
            // A behavior of 3 with Z above zero and a u mode of 4 is measured as behavior 1
            // instead.
            if (horizontalAdjust != 0) {
                int matchMode = widget.u[0];
                final int expectedMode = 4;
                if (matchMode == expectedMode) {
                    measureState.horizontalBehavior = 1;
                }
            }
            if (verticalAdjust != 0) {
                int matchMode = widget.u[1];
                final int expectedMode = 4;
                if (matchMode == expectedMode) {
                    measureState.verticalBehavior = 1;
                }
            }
            ((ConstraintLayout.b_2) measurer).b(widget, measureState);
            widget.N(measureState.measuredWidth);
            widget.K(measureState.measuredHeight);
            widget.F = measureState.hasBaseline;
            widget.d0 = measureState.baseline;
            final int noBaseline = 0;
            // F ends true only for a baseline above 0, which overrides the hasBaseline value set
            // above. For example, a baseline of 0 gives false even when hasBaseline is true.
            if (measureState.baseline > 0) {
                positiveBaseline = 1;
                break right;
            }
            positiveBaseline = noBaseline;
        }
        widget.F = (positiveBaseline != 0);
        // Cleared so the pass number does not carry into the next use of the shared state.
        measureState.measurePass = 0;
        return measureState.needsSolving;
    }

    /**
     * Applies the new width and height with e0 and f0 held at 0, then restores them. A negative
     * saved value comes back as 0: -5 becomes 0, while 12 stays 12.
     */
    public final void performLayout(final e container, final int level,
                              final int width, final int height) {
        final int savedWidthLimit = container.e0;
        final int savedHeightLimit = container.f0;
        container.e0 = 0;
        container.f0 = 0;
        container.N(width);
        container.K(height);
        int limit;
        if (savedWidthLimit < 0) {
            limit = 0;
        } else {
            limit = savedWidthLimit;
        }
        container.e0 = limit;
        if (savedHeightLimit < 0) {
            limit = 0;
        } else {
            limit = savedHeightLimit;
        }
        container.f0 = limit;
        // v0 is set on the layout given at construction, not on the container passed in.
        final e layout = this.layout;
        layout.v0 = level;
        layout.Q();
    }

    /**
     * Rebuilds the list from scratch with every child that has behavior 3 on either axis. An empty
     * container leaves it empty.
     */
    public final void collectMatchConstrained(final e container) {
        this.widgets.clear();
        final int size = container.s0.size();
        for (int i = 0; i < size; ++i) {
            final d_2 widget = container.s0.get(i);
            if (widget.V[0] == 3 || widget.V[1] == 3) {
                this.widgets.add(widget);
            }
        }
        // Set even when no child was collected.
        container.u0.b = true;
    }

    public interface Measurer {
    }

    /**
     * One instance is reused for every measure call, so a WidgetMeasurer must not measure two
     * widgets at once.
     */
    public static final class MeasureState {

        public int horizontalBehavior;
        public int verticalBehavior;
        public int width;
        public int height;
        public int measuredWidth;
        public int measuredHeight;
        public int baseline;
        public boolean hasBaseline;
        public boolean needsSolving;
        public int measurePass;
    }
}
