/*
 * Renders order rows in an ArrayAdapter-backed list and opens the order detail screen when a row
 * is tapped. Each getView call inflates or reuses a row and binds the adapter's own view fields to
 * that row through ButterKnife. It then fills those fields from the OrderListItem at that
 * position. The fields belong to the adapter, not to a per-row holder, so they point at the row
 * bound most recently, and every write must follow the bind in the same call. The click handler
 * reads the order id and product type back from the row's text views and passes them as Intent
 * extras.
 */
package com.quatevia.app.module.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quatevia.app.R;
import com.quatevia.app.module.main.bena.OrderListItem;
import com.quatevia.app.module.orderdetail.ui.OrderDetailActivity;

import java.util.List;

public class OrderAdapter extends ArrayAdapter<OrderListItem> {

    public OrderAdapter(@NonNull Context context, int resource,@NonNull List<OrderListItem> list) {
        super(context,resource,list);
    }

    @BindView(R.id.item_title_view)
    LinearLayout item_title_view;
    @BindView(R.id.order_view)
    LinearLayout orderView;
    @BindView(R.id.item_order_id)
    TextView item_order_id;
    @BindView(R.id.item_order_date)
    TextView item_order_date;
    @BindView(R.id.item_order_title)
    TextView item_order_title;
    @BindView(R.id.item_order_state)
    TextView item_order_state;
    @BindView(R.id.item_order_info)
    TextView item_order_info;
    @BindView(R.id.item_order_price)
    TextView item_order_price;
    @BindView(R.id.item_order_depDate)
    TextView item_order_depDate;
    @BindView(R.id.item_order_psgName)
    TextView item_order_psgName;
    @BindView(R.id.order_image)
    ImageView imageView;
    @BindView(R.id.item_order_product)
    TextView item_order_product;

    @BindView(R.id.item_order_matter)
    TextView item_order_matter;

    /**
     * Holds the row returned by the latest getView call and is overwritten on every call.
     */
    private View view;
    @NonNull
    @Override
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        Log.d("OrderAdapter","getView() position:"+position);
        OrderListItem item= getItem(position);

        if (convertView == null) {
            // Inflated with no parent, so the parent's layout params are not applied to the row
            // root.
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_order,null);
        } else {
            view = convertView;
        }

        // Rebinds every annotated field to this row; without it the setters below would write into
        // whichever row was bound before.
        ButterKnife.bind(this,view);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads from the clicked view rather than from the item, so the extras carry
                // whatever the id and product text views show; product type 10 arrives as the
                // string "10".
                TextView order_id = view.findViewById(R.id.item_order_id);
                TextView order_product = view.findViewById(R.id.item_order_product);
                String order = order_id.getText().toString();
                String product = order_product.getText().toString();

                Intent intent = new Intent(OrderAdapter.this.getContext(), OrderDetailActivity.class);
                intent.putExtra("order",order);
                intent.putExtra("product",product);
                OrderAdapter.this.getContext().startActivity(intent);

            }
        });

        // Only a matter value of 1 shows the matter label; a reused row needs the explicit GONE to
        // hide a label it showed earlier.
        if(item.getMatter()!=1){
            item_order_matter.setVisibility(View.GONE);
        }else {
            item_order_matter.setVisibility(View.VISIBLE);
        }

        item_order_id.setText(item.getOrder());
        item_order_date.setText(item.getDate());
        item_order_title.setText(item.getTitle());
        item_order_state.setText(item.getState());
        item_order_info.setText(item.getInfo());
        item_order_price.setText(item.getPrice());
        item_order_depDate.setText(item.getDepDate());
        item_order_psgName.setText(item.getPsgName());
        item_order_product.setText(item.getProductType()+"");

        // Product type picks the icon and the price color, with one pair each for 10, 20 and 30;
        // any other value leaves both untouched.
        switch (item.getProductType()){
            case 10:
                imageView.setImageResource(R.mipmap.flight);
                item_order_price.setTextColor(getContext().getResources().getColor(R.color.colorTheme));
                break;
            case 20:
                imageView.setImageResource(R.mipmap.jiu2);
                item_order_price.setTextColor(getContext().getResources().getColor(R.color.red));
                break;
            case 30:
                imageView.setImageResource(R.mipmap.huo2);
                item_order_price.setTextColor(getContext().getResources().getColor(R.color.btnThemeColorPress));
                break;
        }
        return view;
    }
}
