/*
 * Shows a list of Drawables as image cells and reports taps by position. Each holder sets its
 * click listener once when created, and that listener forwards getAdapterPosition to the listener
 * registered through setOnItemClickLisener.
 */
package com.syvania.zhhp.ui.home.volunteer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvania.zhhp.R;

import java.util.List;

class FaceRVAdapter extends RecyclerView.Adapter<FaceRVAdapter.ViewHolder> {

    private Context context;
    /**
     * Must be non-null, since getItemCount reads its size without a check.
     */
    private List<Drawable> drawables;
    private OnItemClickListener listener;


    FaceRVAdapter(Context context, List<Drawable> drawables) {
        this.context = context;
        this.drawables = drawables;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_face, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.ivFace.setImageDrawable(drawables.get(position));
    }

    @Override
    public int getItemCount() {
        return drawables.size();
    }

    /**
     * Must be called before any cell can be tapped, because the click handler calls listener
     * without a null check.
     */
    void setOnItemClickLisener(OnItemClickListener listener){
        this.listener = listener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_face)
        ImageView ivFace;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Set once per holder rather than per bind, so the position is read at tap time;
            // getAdapterPosition can return NO_POSITION (-1) while an item is being removed or
            // awaiting layout.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(getAdapterPosition());
                }
            });
        }
    }

    interface OnItemClickListener {
        /**
         * position indexes the drawables list passed to the constructor.
         */
        void onItemClick(int position);
    }
}
