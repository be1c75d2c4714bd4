package com.renrilin.urdulatefay;

import android.widget.AbsSpinner;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAdapterView;

/**
 * Lets AbsSpinner's own code run: Robolectric's shadow reports every setSelection at once, even to
 * the same position, where Android reports a changed selection after layout. book's listener calls
 * setSelection, so that shadow recurses without end.
 */
@Implements(AbsSpinner.class)
public class RealAbsSpinner extends ShadowAdapterView {
}
