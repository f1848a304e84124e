/*
 * Exercises buying. A course or book detail opens the create-order screen, and confirming there
 * starts the order detail for the new order. The user's order list and its pay buttons then open
 * that same order. Order state is checked both on screen and on the server through serverOrder.
 */
package com.prisalio.a;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.prisalio.a.activity.BookDetailActivity;
import com.prisalio.a.activity.CourseDetailActivity;
import com.prisalio.a.activity.CreateOrderActivity;
import com.prisalio.a.activity.MainActivity;
import com.prisalio.a.activity.OrderActivity;
import com.prisalio.a.activity.OrderDetailActivity;
import com.prisalio.a.adapter.OrderAdapter;
import com.prisalio.a.api.ApiUtil;
import com.prisalio.a.domain.Order;

import org.junit.Test;
import org.robolectric.Robolectric;

public class BuyAndOrdersTest extends AppTestBase {

    /** Confirms the order on the create-order screen and opens the order detail it starts. */
    private static OrderDetailActivity confirmOrder(CreateOrderActivity create) throws Exception {
        // The order detail starts only after a reply, hence the wait for a started intent before
        // openNext takes it.
        create.findViewById(R.id.btn_buy).performClick();
        waitFor(() -> shadowOf(create).peekNextStartedActivity() != null);
        return openNext(create, OrderDetailActivity.class);
    }

    /**
     * Looks up an order by id in the list that ApiUtil.order("1") returns. A missing id fails the
     * test with an AssertionError instead of returning null.
     */
    private static Order serverOrder(String id) {
        for (Order o : ApiUtil.getInstance().order("1").blockingFirst().getData()) {
            if (o.getId().equals(id)) {
                return o;
            }
        }
        throw new AssertionError("no order " + id);
    }

    @Test
    public void buyingACourseCreatesAnOrderThatTheRefusedPaymentLeavesUnpaid() throws Exception {
        login();
        CourseDetailActivity course = open(CourseDetailActivity.class, "3");
        waitFor(() -> text(course, R.id.tv_real_price).equals("￥29.00"));
        course.findViewById(R.id.btn_buy).performClick();
        CreateOrderActivity create = openNext(course, CreateOrderActivity.class);
        assertEquals("界面设计入门 实付款：￥29.00", text(create, R.id.item_title) + " " + text(create, R.id.tv_real_price));
        OrderDetailActivity detail = confirmOrder(create);
        // The new order's id comes from the intent that opened the detail, and is later looked up
        // on the server.
        String id = detail.getIntent().getStringExtra("ID");
        waitFor(() -> text(detail, R.id.tv_order_status).equals("待支付"));

        // The payment attempt ends in the failure toast, and the server's copy of the order must
        // still read as unpaid.
        detail.findViewById(R.id.bt).performClick();
        waitFor(() -> "支付失败,请稍后再试!".equals(toast()));
        Order order = serverOrder(id);
        assertEquals("界面设计入门 待支付", order.getTitle() + " " + order.getStatusString());
    }

    @Test
    public void myOrdersListsTheOrdersAndAnUnpaidOneOpensToPay() throws Exception {
        login();
        BookDetailActivity book = open(BookDetailActivity.class, "2");
        waitFor(() -> text(book, R.id.tv_real_price).equals("￥29.00"));
        // On the book screen the buy button is bt_buy, while the course screen uses btn_buy.
        book.findViewById(R.id.bt_buy).performClick();
        String id = confirmOrder(openNext(book, CreateOrderActivity.class)).getIntent().getStringExtra("ID");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_my_order).performClick();
        OrderActivity orders = openNext(main, OrderActivity.class);
        RecyclerView rv = orders.findViewById(R.id.rv);
        OrderAdapter adapter = (OrderAdapter) rv.getAdapter();
        // Waiting for a third item, then idling 100 ms, lets the list settle before its order is
        // checked: the new order first, then orders 2 and 1.
        waitFor(() -> adapter.getItem(2) != null);
        idleFor(100);
        assertEquals(id + " 2 1", adapter.getItem(0).getId() + " " + adapter.getItem(1).getId() + " " + adapter.getItem(2).getId());
        assertEquals("待支付 已支付", adapter.getItem(0).getStatusString() + " " + adapter.getItem(1).getStatusString());

        View unpaid = rv.findViewHolderForAdapterPosition(0).itemView;
        // Only the unpaid row shows a pay button; the paid row's button is gone.
        assertEquals(View.GONE, rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.bt_pay).getVisibility());
        // Both the pay button and a click on the row itself must open the order detail with that
        // order's id.
        unpaid.findViewById(R.id.bt_pay).performClick();
        assertEquals(id, openNext(orders, OrderDetailActivity.class).getIntent().getStringExtra("ID"));
        unpaid.performClick();
        assertEquals(id, openNext(orders, OrderDetailActivity.class).getIntent().getStringExtra("ID"));
    }
}
