/*
 * Gives every RecyclerView cell an 8-pixel inset on all four sides.
 */
package daily.store.story.statussaver.help;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The same spacing around every cell of a grid.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private static final int SPACING = 8;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Neighbouring cells each add their own inset, so the gap between two cells is 16 pixels
        // while the outer edges get 8.
        outRect.set(SPACING, SPACING, SPACING, SPACING);
    }
}
