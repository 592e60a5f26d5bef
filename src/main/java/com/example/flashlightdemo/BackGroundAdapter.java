/*
 * Shows a list of BackGround entries in a RecyclerView, inflating one item_row_background row per
 * entry. Each bind sets the row image from anhNen. It shows the check mark and the overlay views
 * only on the entry whose check flag is true. Row clicks go to the MyItemOnClick listener given
 * through setMyItemOnclick, with the action "ITEM" and the bound position. That listener must be
 * set before the first row is clicked, since the click handler calls it without a null check.
 */
package com.example.flashlightdemo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class BackGroundAdapter extends RecyclerView.Adapter<BackGroundAdapter.ViewHolder> {

    /**
     * Held by reference, not copied, so the caller's later edits to this list show up after
     * notifyDataSetChanged.
     */
    ArrayList<BackGround> backGrounds;
    Context context;
    private MyItemOnClick myItemOnClick;

    public void setMyItemOnclick(MyItemOnClick myItemOnClick) {
        this.myItemOnClick = myItemOnClick;
    }

    public BackGroundAdapter(ArrayList<BackGround> backGrounds, Context context) {
        this.backGrounds = backGrounds;
        this.context = context;
    }


    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.item_row_background,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BackGround backGround = backGrounds.get(position);
        holder.ivHinh.setImageResource(backGround.anhNen);

        // INVISIBLE, unlike GONE, keeps each hidden view's space, so selected and unselected rows
        // keep the same size in the grid.
        if (backGround.check){
            holder.iv_check.setVisibility(View.VISIBLE);
            holder.btnFlashLightToggle.setVisibility(View.VISIBLE);
            holder.rt_bg_top.setVisibility(View.VISIBLE);
            holder.rt_laban.setVisibility(View.VISIBLE);
            holder.range_seekbar.setVisibility(View.VISIBLE);
            holder.ll_off.setVisibility(View.VISIBLE);
        }else {
            holder.iv_check.setVisibility(View.INVISIBLE);
            holder.btnFlashLightToggle.setVisibility(View.INVISIBLE);
            holder.rt_bg_top.setVisibility(View.INVISIBLE);
            holder.rt_laban.setVisibility(View.INVISIBLE);
            holder.range_seekbar.setVisibility(View.INVISIBLE);
            holder.ll_off.setVisibility(View.INVISIBLE);
        }



        // A fresh listener is attached on every bind and captures this bind's position, so a
        // recycled row always reports the entry it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              myItemOnClick.onClick("ITEM", position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return backGrounds.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivHinh, iv_check,btnFlashLightToggle;
        SeekBar range_seekbar;
        RelativeLayout rt_bg_top, rt_laban;
        LinearLayout ll_off;

        /**
         * Looks up the child views once per inflated row, so later binds reuse them instead of
         * searching the view tree again.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivHinh = itemView.findViewById(R.id.ivHinh);
            iv_check = itemView.findViewById(R.id.iv_check);
            btnFlashLightToggle = itemView.findViewById(R.id.btnFlashLightToggle);

            range_seekbar = itemView.findViewById(R.id.range_seekbar);
            rt_bg_top  = itemView.findViewById(R.id.rt_bg_top);
            rt_laban = itemView.findViewById(R.id.rt_laban);
            ll_off = itemView.findViewById(R.id.ll_off);
        }
    }
}
