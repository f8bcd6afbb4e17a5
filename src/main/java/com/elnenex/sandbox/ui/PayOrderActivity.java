/*
 * Shows the user's payment orders in a list and lets them re-query a single order. onCreate
 * registers with EventBus and asks PayContract for the list; results arrive as sticky
 * PayOrderListEvent and PayOrderRefreshEvent posts on the main thread, which fill mOrderList and
 * redraw the adapter. Each row's refresh button shows a blocking progress dialog and calls
 * refreshOrder; the refresh event dismisses it, requests the list again, and either activates a
 * returned SN or refreshes the VIP status. A PretiumFlag event with enabled false sends the user
 * to the login screen.
 */
package com.elnenex.sandbox.ui;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnenex.sandbox.R;
import com.elnenex.sandbox.pay.PayContract;
import com.elnenex.sandbox.pay.result.PayOrderListEvent;
import com.elnenex.sandbox.pay.result.PayOrderRefreshEvent;
import com.elnenex.sandbox.user.PretiumManager;
import com.elnenex.sandbox.user.event.PretiumFlag;
import com.elnenex.sandbox.util.ToastUtils;
import com.elnenex.sandbox.widget.SimpleEmptyView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayOrderActivity extends AppCompatActivity {
    private Toolbar mToolbar;
    private TextView mKeFuView;
    private RecyclerView mListContainer;
    private SimpleEmptyView mEmptyView;
    private ProgressDialog mLoadingDlg;
    /**
     * Replaced whole by each list event; the adapter reads it directly on every count and bind, so
     * null or empty gives zero rows.
     */
    private List<PayContract.PayOrder> mOrderList;

    private void showLoadingDlg() {
        // Indeterminate dialog with an empty title; each call overwrites the field, so only the
        // latest dialog can be dismissed later.
        mLoadingDlg = ProgressDialog.show(
                this,
                "",
                getString(R.string.dialog_msg_op_pending),
                true
        );
    }

    private void dismissLoadingDlg() {
        // Does nothing when no dialog has been shown yet.
        if (mLoadingDlg != null) {
            mLoadingDlg.dismiss();
        }
    }

    private void setupViews(){
        mKeFuView = findViewById(R.id.kefu);
        mKeFuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Opens the customer-service page in a browser; when no app can handle the
                    // intent, the error is only logged.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://api.appvendor.example/api/link?q=customerservice"));
                    startActivity(intent);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        });

        mListContainer = findViewById(R.id.list);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(new ColorDrawable(getResources().getColor(R.color.gray)));
        mListContainer.addItemDecoration(dividerItemDecoration);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mListContainer.setLayoutManager(layoutManager);
        // The adapter is set once here; later list events only notify it of changes.
        mListContainer.setAdapter(new PayOrderAdapter());

        mEmptyView = findViewById(R.id.empty);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_order);
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.pay_order_title);
        setupViews();
        // Registration happens before the request so the resulting events are delivered; sticky
        // events already posted are delivered during this call as well.
        EventBus.getDefault().register(this);

        // The empty view shows a loading state until the first list event replaces it.
        mEmptyView.setVisibility(View.VISIBLE);
        mEmptyView.showLoading();

        //请求远程数据
        PayContract.getInstance().requestOrderList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops callbacks into a destroyed activity, and dismissing the progress
        // dialog keeps its window from outliving the activity.
        EventBus.getDefault().unregister(this);
        dismissLoadingDlg();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(final PretiumFlag event) {
        // An enabled flag is ignored; only a disabled one sends the user to login.
        if(event.enabled){
            return;
        }
        final Intent intent = new Intent(this, UserLoginActivity.class);
        intent.putExtra("from_source", "PayOrderActivity");
        // SINGLE_TOP together with REORDER_TO_FRONT brings an existing login activity forward
        // instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
        ToastUtils.showToast(this, R.string.need_register_login_tips, 0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem){
        int id = menuItem.getItemId();

        switch (id) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Sticky, so a list posted before this activity registered is shown as soon as it registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPayOrderListEvent(final PayOrderListEvent event) {
        dismissLoadingDlg();
        mOrderList = event.orders;
        // A null or empty list hides the RecyclerView and shows the no-orders message; otherwise
        // the whole list is redrawn.
        if(mOrderList == null || mOrderList.isEmpty()){
            mListContainer.setVisibility(View.INVISIBLE);
            mEmptyView.setVisibility(View.VISIBLE);
            mEmptyView.showEmptyMessage(R.string.empty_msg_no_pay_order, false, 0, null);
        } else {
            mEmptyView.setVisibility(View.INVISIBLE);
            mListContainer.setVisibility(View.VISIBLE);
            if (mListContainer.getAdapter() != null) {
                mListContainer.getAdapter().notifyDataSetChanged();
            }
        }
    }

    /**
     * Because the event is sticky, the last refresh result posted is delivered again on the next
     * registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPayOrderRefreshEvent(PayOrderRefreshEvent event) {
        dismissLoadingDlg();
        // Code 0 means the refresh succeeded; the list is requested again so the row status
        // updates.
        if (event.status.code == 0) {
            //刷新列表
            PayContract.getInstance().requestOrderList();
            if (event.order != null) {//订单刷新成功
                // A returned SN is activated; without one the VIP status is refreshed instead.
                if (!TextUtils.isEmpty(event.order.sn)) {//有sn返回 激活
                    PretiumManager.getInstance().activateSn(event.order.sn,
                            "onPayOrderRefreshEvent");
                } else {//什么都没有，直接刷新下
                    PretiumManager.getInstance().refreshStatus("onPayOrderRefreshEvent", true);
                }
            }
        } else if (event.status.code == 1) {
            ToastUtils.showToast(this, R.string.network_failed_tips, 0);
        } else if (event.status.code == 8) {
            ToastUtils.showToastMessage(this,
                    getString(R.string.get_pay_result_info_failed_tips) + "(" + event.status.message + ")[" + event.status.code + "]", 0);
        } else {
            // Any other code uses the generic error text in the same message-and-code form.
            ToastUtils.showToastMessage(this, getString(R.string.unknown_error_tips) + "(" + event.status.message + ")[" + event.status.code + "]", 0);
        }
    }



    /**
     * Routes the title to the toolbar's action bar, so it works only after setSupportActionBar has
     * run in onCreate.
     */
    @Override
    public void setTitle(CharSequence title){
        getSupportActionBar().setTitle(title);
    }

    private class OrderViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView priceView;
        private TextView orderIdView;
        private TextView payIdView;
        private TextView statusView;
        private TextView snView;
        private TextView timeView;
        private TextView refreshView;
        private TextView kefuView;
        public OrderViewHolder(View view){
            super(view);
            titleView = view.findViewById(R.id.title);
            priceView = view.findViewById(R.id.price);
            orderIdView = view.findViewById(R.id.order_id);
            payIdView = view.findViewById(R.id.pay_id);
            statusView = view.findViewById(R.id.status);
            snView = view.findViewById(R.id.sn);
            timeView = view.findViewById(R.id.time);
            refreshView = view.findViewById(R.id.refresh);
            kefuView = view.findViewById(R.id.kefu);
        }
    }

    private class PayOrderAdapter extends RecyclerView.Adapter<OrderViewHolder> {
        /**
         * Both the formatter and the Date are reused on every bind; this relies on binding
         * happening only on the main thread.
         */
        private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss");
        private Date date = new Date();

        /**
         * Returns null for positions past the end of the list, and binding then leaves the row
         * unchanged.
         */
        private PayContract.PayOrder getOrderAt(int position){
            List<PayContract.PayOrder> dataList = mOrderList;
            if (dataList != null && dataList.size() > position) {
                return dataList.get(position);
            }
            return null;
        }

        @Override
        public void onBindViewHolder(OrderViewHolder holder, int position){
            PayContract.PayOrder order = getOrderAt(position);
            if(order == null){
                return;
            }
            holder.titleView.setText(order.title);
            // Currency followed by the amount to two decimals, e.g. "$" and 9.9 give "$9.90" under
            // a locale that uses a dot.
            holder.priceView.setText(String.format("%s%.2f", order.currency, order.amount));
            if(!TextUtils.isEmpty(order.orderId)) {
                holder.orderIdView.setText(getString(R.string.order_id_p,order.orderId));
            }else{
                holder.orderIdView.setText(getString(R.string.order_id_p,getString(R.string.unknown_order_id)));
            }

            if(!TextUtils.isEmpty(order.payId)){
                holder.payIdView.setText(getString(R.string.pay_id_p,order.payId));
            }else{
                holder.payIdView.setText(getString(R.string.pay_id_p,getString(R.string.unknown_pay_id)));
            }

            // Status codes 0 to 4 map to their labels; any other value shows the unknown label.
            if(order.status == 0){
                holder.statusView.setText(getString(R.string.order_status_p,getString(R.string.order_status_paying)));//"等待支付";
            } else if(order.status == 1){
                holder.statusView.setText(getString(R.string.order_status_p,getString(R.string.order_status_paid)));//"支付完成";
            } else if(order.status == 2){
                holder.statusView.setText(getString(R.string.order_status_p,getString(R.string.order_status_pending)));//"等待处理";
            }
            else if(order.status == 3){
                holder.statusView.setText(getString(R.string.order_status_p,getString(R.string.order_status_done)));//"订单完成";
            }
            else if(order.status == 4){
                holder.statusView.setText(getString(R.string.order_status_p,getString(R.string.order_status_closed)));//"订单关闭";
            } else {
                holder.statusView.setText(getString(R.string.order_status_p,getString(R.string.order_status_unknown)));//"未知";
            }
            if(!TextUtils.isEmpty(order.sn)){
                // The SN row is rendered from HTML in the string resource; its tag holds the raw
                // SN that the click listener copies.
                holder.snView.setText(Html.fromHtml(getString(R.string.sn_p,order.sn)));
                holder.snView.setTag(order.sn);
                holder.snView.setVisibility(View.VISIBLE);
            } else {
                holder.snView.setText(String.format("SN: %s", getString(R.string.unknown_sn)));
                holder.snView.setTag(null);
                // Without an SN the row is hidden, and the tag is cleared so a recycled view
                // cannot copy an old SN.
                holder.snView.setVisibility(View.GONE);
            }
            // An orderTime of 0 is treated as unknown; any other value is shown in the
            // yyyy-MM-dd-HH:mm:ss pattern.
            if(order.orderTime != 0) {
                date.setTime(order.orderTime);
                holder.timeView.setText(dateFormat.format(date));
            }else{
                holder.timeView.setText(getString(R.string.unknown_order_time));
            }

            // Status 3 hides both the customer-service and refresh buttons; every other status
            // shows them.
            if(order.status == 3){//订单完成了,不需要客服按钮与刷新按钮
                holder.kefuView.setVisibility(View.GONE);
                holder.refreshView.setVisibility(View.GONE);
            } else {
                holder.kefuView.setVisibility(View.VISIBLE);
                holder.refreshView.setVisibility(View.VISIBLE);
            }

            // The order is stored on the refresh button so its click listener, created once per
            // holder, acts on the row's current order after recycling.
            holder.refreshView.setTag(order);
        }

        @Override
        public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
            ViewGroup itemView = (ViewGroup) LayoutInflater.from(PayOrderActivity.this).inflate(R.layout.pay_order_item_view, parent, false);
            OrderViewHolder holder = new OrderViewHolder(itemView);
            // Listeners are attached once per holder and read the view's tag at click time, so
            // they follow whatever row is currently bound.
            holder.snView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (view.getTag() instanceof String) {
                        ClipboardManager clipboard = (ClipboardManager)getSystemService(android.content.Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("", (String) view.getTag());
                        clipboard.setPrimaryClip(clip);
                        ToastUtils.showToast(PayOrderActivity.this, R.string.noad_sn_copied_tips, 0);
                    }
                }
            });
            holder.kefuView.setText(R.string.cs_order);
            holder.kefuView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("https://api.appvendor.example/api/link?q=customerservice"));
                        startActivity(intent);
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            });
            holder.refreshView.setText(R.string.refresh_order);
            holder.refreshView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicking shows the loading dialog, which stays up until
                    // onPayOrderRefreshEvent dismisses it.
                    if (view.getTag() instanceof PayContract.PayOrder) {
                        showLoadingDlg();
                        PayContract.PayOrder order = (PayContract.PayOrder) view.getTag();
                        PayContract.getInstance().refreshOrder(order);
                    }
                }
            });
            return holder;
        }

        @Override
        public int getItemCount(){
            List<PayContract.PayOrder> dataList = mOrderList;
            if (dataList != null && !dataList.isEmpty()) {
                return dataList.size();
            }
            return 0;
        }
    }
}
