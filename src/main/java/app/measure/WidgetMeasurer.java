/*
 * Measures and lays out ConstraintLayout widgets through a caller-supplied Measurer. measure
 * copies a widget's size and dimension behaviours into one reused MeasureState, lets the Measurer
 * fill the measured size and baseline, and writes them back to the widget; performLayout resizes a
 * container and runs a layout pass on the held layout; collectMatchConstrained gathers the
 * children whose size depends on constraints. Because the single MeasureState is overwritten by
 * each measure call, calls must not overlap.
 */
package app.measure;

import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.ConstraintWidget.DimensionBehaviour;
import androidx.constraintlayout.core.widgets.ConstraintWidgetContainer;

import java.util.ArrayList;

public final class WidgetMeasurer {
    public final ConstraintWidgetContainer layout;
    /**
     * Filled only by collectMatchConstrained, which clears it first.
     */
    public final ArrayList<ConstraintWidget> widgets;
    /**
     * One state reused by every measure call.
     */
    public final MeasureState measureState;

    public WidgetMeasurer(final ConstraintWidgetContainer layout) {
        this.layout = layout;
        this.widgets = new ArrayList();
        this.measureState = new MeasureState();
    }

    public final boolean measure(int measurePass,
                           final ConstraintWidget widget, final Measurer measurer) {
        final MeasureState measureState = this.measureState;
        // The measurer sees these copies, so the ratio rule below can switch them to FIXED without
        // changing the widget's own behaviour.
        measureState.horizontalBehavior = widget.getHorizontalDimensionBehaviour();
        measureState.verticalBehavior = widget.getVerticalDimensionBehaviour();
        measureState.width = widget.getWidth();
        measureState.height = widget.getHeight();
        // needsSolving starts false on each call, and whatever the measurer leaves in it becomes
        // the return value.
        measureState.needsSolving = false;
        measureState.measurePass = measurePass;

        final DimensionBehaviour horizontalBehavior = measureState.horizontalBehavior;
        int positiveBaseline;
        right:
        {
            int horizontalMatch = 0;
            // The int flags act as booleans: 1 for set, 0 for clear.
            if (horizontalBehavior == DimensionBehaviour.MATCH_CONSTRAINT) {
                horizontalMatch = 1;
            }
            int verticalMatch = 0;
            if (measureState.verticalBehavior == DimensionBehaviour.MATCH_CONSTRAINT) {
                verticalMatch = 1;
            }
            int horizontalAdjust = 0;
            if (horizontalMatch != 0) {
                // A ratio of 0 or below leaves the behaviour as MATCH_CONSTRAINT; for example,
                // ratio 1.5 with the resolved ratio default on the vertical axis only is measured
                // as FIXED vertically only.
                if (widget.mDimensionRatio > 0.0f) {
                    horizontalAdjust = 1;
                }
            }
            int verticalAdjust = 0;
            if (verticalMatch != 0) {
                if (widget.mDimensionRatio > 0.0f) {
                    verticalAdjust = 1;
                }
            }
            // MATCH_CONSTRAINT with a ratio above zero and a resolved ratio default is measured
            // as FIXED instead.
            if (horizontalAdjust != 0) {
                int matchMode = widget.mResolvedMatchConstraintDefault[0];
                if (matchMode == ConstraintWidget.MATCH_CONSTRAINT_RATIO_RESOLVED) {
                    measureState.horizontalBehavior = DimensionBehaviour.FIXED;
                }
            }
            if (verticalAdjust != 0) {
                int matchMode = widget.mResolvedMatchConstraintDefault[1];
                if (matchMode == ConstraintWidget.MATCH_CONSTRAINT_RATIO_RESOLVED) {
                    measureState.verticalBehavior = DimensionBehaviour.FIXED;
                }
            }
            // The measurer must fill the size and baseline outputs; they are not reset between
            // calls, so a skipped field carries over the previous widget's value.
            measurer.measure(widget, measureState);
            widget.setWidth(measureState.measuredWidth);
            widget.setHeight(measureState.measuredHeight);
            widget.setHasBaseline(measureState.hasBaseline);
            widget.setBaselineDistance(measureState.baseline);
            final int noBaseline = 0;
            // The baseline flag ends true only for a baseline above 0, which overrides the hasBaseline value set
            // above. For example, a baseline of 0 gives false even when hasBaseline is true.
            if (measureState.baseline > 0) {
                positiveBaseline = 1;
                break right;
            }
            positiveBaseline = noBaseline;
        }
        widget.setHasBaseline(positiveBaseline != 0);
        // measurePass is held only for the callback and cleared to 0 afterwards.
        measureState.measurePass = 0;
        return measureState.needsSolving;
    }

    /**
     * Applies the new width and height with the minimum sizes held at 0, then restores them. A negative
     * saved value comes back as 0: -5 becomes 0, while 12 stays 12.
     */
    public final void performLayout(final ConstraintWidgetContainer container, final int level,
                              final int width, final int height) {
        // Saved before zeroing so they can be restored after the new size is applied.
        final int savedWidthLimit = container.getMinWidth();
        final int savedHeightLimit = container.getMinHeight();
        // ConstraintWidget.setWidth and setHeight raise a size below the minimum up to it, so zero
        // minimums let a smaller size be set as given; width 50 with a minimum of 80 stays 50.
        container.setMinWidth(0);
        container.setMinHeight(0);
        container.setWidth(width);
        container.setHeight(height);
        int limit;
        if (savedWidthLimit < 0) {
            limit = 0;
        } else {
            limit = savedWidthLimit;
        }
        container.setMinWidth(limit);
        if (savedHeightLimit < 0) {
            limit = 0;
        } else {
            limit = savedHeightLimit;
        }
        container.setMinHeight(limit);
        // The pass is set on the layout given at construction, not on the container passed in.
        final ConstraintWidgetContainer layout = this.layout;
        layout.setPass(level);
        layout.layout();
    }

    /**
     * Rebuilds the list from scratch with every child that is MATCH_CONSTRAINT on either axis. An empty
     * container leaves it empty.
     */
    public final void collectMatchConstrained(final ConstraintWidgetContainer container) {
        this.widgets.clear();
        final int size = container.getChildren().size();
        for (int i = 0; i < size; ++i) {
            final ConstraintWidget widget = container.getChildren().get(i);
            // A child that is FIXED horizontally but MATCH_CONSTRAINT vertically is kept; one with
            // neither axis MATCH_CONSTRAINT is skipped.
            if (widget.getHorizontalDimensionBehaviour() == DimensionBehaviour.MATCH_CONSTRAINT
                    || widget.getVerticalDimensionBehaviour() == DimensionBehaviour.MATCH_CONSTRAINT) {
                this.widgets.add(widget);
            }
        }
        // Invalidates the container's dependency graph once collection is done, even when no child
        // matched.
        container.invalidateGraph();
    }

    /**
     * Callback that reads a MeasureState's inputs and writes its outputs for one widget.
     */
    public interface Measurer {
        void measure(ConstraintWidget widget, MeasureState measureState);
    }

    /**
     * Holds inputs written by measure (behaviours, width, height, pass) and outputs written by the
     * Measurer (measured size, baseline, flags).
     */
    public static final class MeasureState {

        public DimensionBehaviour horizontalBehavior;
        public DimensionBehaviour verticalBehavior;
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
