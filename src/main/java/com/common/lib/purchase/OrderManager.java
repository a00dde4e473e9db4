/*
 * Keeps a saved list of pending Play orders and retries them one by one. loadOrders reloads the
 * list from OrderStorage under the key "SDKSYNOrder" into the public orders field. Each add,
 * update and remove call writes the whole list back. startSyncOrder takes the order at the static
 * retryIndex and passes it to GameBaseCommonApi.checkNewGoogleOrder when its receipt fields are
 * filled. scheduleSync calls startSyncOrder(2) five seconds later and first moves retryIndex on
 * unless the result string is "1".
 */
package com.common.lib.purchase;

import android.text.TextUtils;
import android.util.Log;

import com.common.lib.support.Logger;
import com.common.lib.toxicorgansmmpbase.GameBaseCommonApi;
import com.common.lib.welcomeconversationsmmpbean.DataStore;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 订单管理类
 */
public class OrderManager {
    private static OrderManager instance;
    /**
     * Set true by the first startSyncOrder call and never reset in this class. After that, calls
     * with type 1 return at once, while type 2 calls always proceed.
     */
    private boolean started = false;

    public static OrderManager getInstance() {
        if (instance == null) {
            instance = new OrderManager();
            // The list is loaded once when the instance is created, so hasOrder and the find
            // methods have data before any sync starts.
            instance.loadOrders();
        }
        return instance;
    }

    /**
     * Index into orders of the next order to sync. It only grows, on failure, and is never reset
     * here. With 2 orders where both fail, it goes 0, 1, 2; then 2 > 2 is false and syncing stops.
     */
    public static int retryIndex = 0;
    private OrderInfo currentOrder;//当前的订单

    public static String TAG = "ImmpSupplement";

    /**
     * Replaced by a new list on every loadOrders call, so references taken before a reload point
     * to the old objects.
     */
    public List<OrderInfo> orders;

    public void startSyncOrder(int type) {
        //type为1且同步已开始时跳过
        Log.v(TAG, "  startSynOrder=  type=" + type + " bstart=" + started);
        if (type == 1 && started) {
            return;
        }
        Log.v(TAG, "  startSynOrder=  进来了  curBudanindex=" + OrderManager.retryIndex);
        started = true;
        // Each loadOrders call rereads storage and replaces orders; the list from the second call
        // is the one indexed below.
        if (loadOrders() != null && loadOrders().size() > retryIndex) {
            currentOrder = orders.get(retryIndex);
            if (currentOrder == null) {
                return;
            }
            // A skipped order leaves retryIndex unchanged, and no new sync is scheduled from here.
            if (TextUtils.isEmpty(currentOrder.getReceiptData()) || TextUtils.isEmpty(currentOrder.getPurchaseToken()) || TextUtils.isEmpty(currentOrder.getSignature()) || TextUtils.isEmpty(currentOrder.getOriginalJson())
            ) {
                Log.v(TAG, "  startSynOrder=  进来了  curBudanindex=" + OrderManager.retryIndex + "  platformorder" + currentOrder.getPurchaseToken() + " no google 票据 跳过");
            } else {
                new GameBaseCommonApi().checkNewGoogleOrder(currentOrder);
            }
        }
    }

    /**
     * Reloads before appending, so the new order joins the stored list, and saves only when no
     * order shares its token or signature.
     */
    public void addOrder(OrderInfo orderBaseInfo) {
        loadOrders();
        if (orders == null) {
            return;
        }
        if (!hasOrder(orderBaseInfo)) {
            orders.add(orderBaseInfo);
            saveOrders();
        }
    }

    /**
     * Returns true when any order has the same non-empty purchase token, or the same non-empty
     * signature, as the argument. It searches the in-memory list without reloading.
     */
    public boolean hasOrder(OrderInfo toFindInfo) {
        if (orders != null) {
            for (OrderInfo playstoreOrderBean : orders) {
                if (!TextUtils.isEmpty(playstoreOrderBean.getPurchaseToken()) && playstoreOrderBean.getPurchaseToken().equals(toFindInfo.getPurchaseToken())) {
                    Logger.logError("isHave 有存在");
                    return true;
                }
                if (!TextUtils.isEmpty(playstoreOrderBean.getSignature()) && playstoreOrderBean.getSignature().equals(toFindInfo.getSignature())) {
                    Logger.logError("isHave 有存在");
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Matches the argument against each order's purchase token, not its productId field; a null
     * argument throws.
     */
    public OrderInfo findByProductId(String productId) {
        if (orders != null) {
            for (OrderInfo platformOrderBean : orders) {
                if (productId.equals(platformOrderBean.getPurchaseToken())) {
                    return platformOrderBean;
                }
            }
        }
        return null;
    }

    public OrderInfo findBySignature(String signature) {
        if (orders != null) {
            for (OrderInfo platformOrderBean : orders) {
                if (signature.equals(platformOrderBean.getSignature())) {
                    Log.i(TAG, "bySignatureGetOrder 有查询到票据=" + signature);
                    return platformOrderBean;
                }
            }
        }
        return null;
    }

    //删除
    public void removeOrder(OrderInfo orderBaseInfo) {

        // List.remove uses equals, which OrderInfo leaves as object identity. Only the same
        // instance that sits in orders is removed, so an object from before the last reload is not
        // found.
        if (orders != null && orders.size() > 0 && orderBaseInfo != null) {
            Logger.logError("removeListOrder list size=" + orders.size() + " productid=" + orderBaseInfo.getPurchaseToken() + " signature=" + orderBaseInfo.getSignature());
            orders.remove(orderBaseInfo);
            saveOrders();
        }
    }

    public void createAndAddOrder(OrderInfo orderBaseInfo) {
        if (orderBaseInfo == null) {
            Logger.logError("createAndAddOrder orderBaseInfo null");
            return;
        }
        addOrder(orderBaseInfo);
    }

    public void updateOrder(OrderInfo PurchasesBean) {
        if (PurchasesBean == null) {
            Logger.logError("upDateOrder PurchasesBean = null");
            return;
        }
        if (hasOrder(PurchasesBean)) {
            for (int i = 0; i < orders.size(); i++) {
                // Every entry whose signature matches is replaced; when the signature doesn't
                // match, the else branch compares purchase tokens instead.
                if (!TextUtils.isEmpty(PurchasesBean.getSignature()) && orders.get(i).getSignature().equals(PurchasesBean.getSignature())) {
                    orders.set(i, PurchasesBean);
                } else if (orders.get(i).getPurchaseToken().equals(PurchasesBean.getPurchaseToken())) {
                    orders.set(i, PurchasesBean);
                }
            }
            saveOrders();
        } else {
            // An unknown order is appended through addOrder, which reloads from storage first.
            addOrder(PurchasesBean);
        }
    }

    public void scheduleSync(String succ) {
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                //失败就起步加一
                if (!"1".equals(succ)) {
                    retryIndex++;
                }
                OrderManager.getInstance().startSyncOrder(2);
            }
        };
        // Each call starts a new Timer thread, and startSyncOrder then runs on that thread.
        Timer timer = new Timer();
        timer.schedule(timerTask, 5000);
    }

    public void saveOrders() {
        Log.i(TAG, "saveList 更新列表");
        // Writes the whole list; OrderStorage clears the file before writing it.
        OrderStorage.saveOrderList(DataStore.getInstance().getContext(), "SDKSYNOrder", orders);
    }

    public List<OrderInfo> loadOrders() {
        orders = OrderStorage.loadOrderList(DataStore.getInstance().getContext(), "SDKSYNOrder");
        if (orders != null) {
            Logger.logError("  listsize=" + orders.size());
            for (int i = 0; i < orders.size(); i++) {
                Logger.logError("  order=" + orders.get(i).getPurchaseToken() + "data=" + orders.get(i).getOriginalJson());
            }
        } else {
            Logger.logError("  listsize=  null");
        }
        return orders;
    }
}
