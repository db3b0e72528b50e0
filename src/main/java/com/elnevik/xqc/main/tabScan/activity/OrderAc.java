/*
 * Shows one charging bill, fetched by the bill number passed in the intent, and lets the user pay
 * it. init registers with EventBus and requests the detail; each response goes to
 * setOrderDetailBean, which fills the views and chooses the button and discount state from
 * groupPayModel and billStatus. Submit pays straight from the wallet when userType is "0";
 * otherwise it opens a dialog offering Alipay or WeChat. Choosing a coupon recomputes the
 * deductible and real amounts, and getPayParams sends the chosen coupon id. The wallet response,
 * the WeChat event and the Alipay handler all reach paySuccess, which broadcasts EventPaid and
 * fetches the bill again so the screen shows its new status.
 */
package com.elnevik.xqc.main.tabScan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.elnevik.xqc.R;
import com.elnevik.xqc.base.BaseAc;
import com.elnevik.xqc.base.ResBaseBean;
import com.elnevik.xqc.base.ResUtilDescBean;
import com.elnevik.xqc.main.tabMine.bean.EventPaid;
import com.elnevik.xqc.main.tabMine.bean.EventWechat;
import com.elnevik.xqc.main.tabScan.bean.ResOrderDetailBean;
import com.elnevik.xqc.main.tabScan.util.CallPhoneUtil;
import com.elnevik.xqc.main.tabScan.view_holder.BenefitListControl;
import com.elnevik.xqc.main.tabScan.view_holder.PowerDetailLayout;
import com.elnevik.xqc.main.tabScan.view_holder.PowerDetailLayout_;
import com.elnevik.xqc.util.http.HttpReq;
import com.elnevik.xqc.util.http.HttpReqCallBack;
import com.elnevik.xqc.util.pay.DialogForPay;
import com.elnevik.xqc.util.pay.RequestAliPay;
import com.elnevik.xqc.util.pay.RequestWecatPay;
import com.elnevik.xqc.util.pay.ZFBPayResult;
import com.elnevik.xqc.util.pay.ZFBPayThread;
import com.elnevik.xqc.util.toolsMethod.UtilMethod;
import com.elnevik.xqc.util.view.ToastUtil;
import com.elnevik.xqc.wxapi.WXPayEntryActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@EActivity(R.layout.ac_order)
public class OrderAc extends BaseAc {

  /**
   * Intent extra key for the bill number; launchAc writes it and init reads it.
   */
  public static final String ORIDER_ID = "order_id";
  private static final String TAG = "OrderAc";
  /**
   * Created only when an unpaid, non-group order has at least one coupon; while it is null,
   * getPayParams sends no coupon id.
   */
  private BenefitListControl benefitListControl;

  @ViewById(R.id.ll_cost_content)
  protected LinearLayout layoutCosts;
  @ViewById(R.id.tv_integral_count_desc)
  protected TextView integralCountDesc;
  @ViewById(R.id.ll_benefit)
  protected LinearLayout layoutBenefits;
  @ViewById
  protected TextView tv_station_name;//充电站名称
  @ViewById
  protected TextView tv_device_no;//充电桩编号
  @ViewById
  protected TextView tv_hotline;
  @ViewById
  protected TextView tv_bill_no;//订单号
  @ViewById
  protected TextView tv_vip_name;// 梦想家名字
  @ViewById
  protected TextView tv_car_no;//汽车编号
  @ViewById
  protected TextView tv_charge_type;//充电类型DC,AC
  @ViewById
  protected TextView tv_park_no; //停车位编号
  @ViewById
  protected TextView tv_start_time;//起始时间
  @ViewById
  protected TextView tv_end_time;//结束时间
  @ViewById
  protected TextView tv_total_money;//充电总额
  @ViewById
  protected TextView tv_deductible_money; // 优惠券金额
  @ViewById
  protected TextView tv_real_count;//实收总额
  @ViewById
  protected Button bt_submit;//支付按钮
  @ViewById
  protected LinearLayout ll_scroll_layout;//内容主布局

  /**
   * Replaced by each successful detail response; onClick and choosePayTypeDialog read it, so they
   * rely on a response having arrived.
   */
  private ResOrderDetailBean orderDetailBean;
  /**
   * Bill number from the intent, reused for every refetch and sent as billPayNo in every payment
   * request.
   */
  private String orderId;

  @AfterViews
  protected void init() {
    initTitle("订单详情");
    orderId = getIntent().getStringExtra(ORIDER_ID);
    // Registered before any payment can start so the EventWechat result reaches onEventMainThread;
    // paired with the unregister in onDestroy.
    EventBus.getDefault().register(this);
    requestOrder(orderId);
  }

  @Click({R.id.bt_submit})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.bt_submit:    //支付跳转
        // Only userType "0" skips the dialog; any other value, including null, opens the
        // Alipay/WeChat chooser.
        if ("0".equals(orderDetailBean.userType)) {
          netToWalletPayOrder(getPayParams());
        } else {
          choosePayTypeDialog();
        }
        break;
    }
  }

  /**
   * 获取订单详情
   *
   * @param orderId:订单号
   */
  private void requestOrder(String orderId) {
    Map<String, Object> map = new HashMap<>();
    map.put("billPayNo", orderId);
    // The response is parsed as a ResBaseBean wrapping ResOrderDetailBean. Only succeed is
    // overridden, so the screen changes only when a request succeeds.
    HttpReq.build(this).setHttpMode(HttpReq.MODE_GET).setUrl("/api/me/billPayDetail")
        .setParamMap(map).setHttpReqCallBack(
            new HttpReqCallBack<ResOrderDetailBean>(
                new TypeToken<ResBaseBean<ResOrderDetailBean>>() {
                }) {
              @Override
              public void succeed(ResOrderDetailBean rspBaseBean) {
                setOrderDetailBean(rspBaseBean);
              }
            }).startRequest();
  }

  /**
   * Fills the plain fields first, then the cost rows, then the button and discount state. The
   * billStatus branch runs last because it can override the button visibility set by the group
   * check.
   */
  private void setOrderDetailBean(ResOrderDetailBean orderDetailBean) {
    this.orderDetailBean = orderDetailBean;

    ll_scroll_layout.setVisibility(View.VISIBLE);
    tv_device_no.setText(orderDetailBean.pileNo);
    tv_bill_no.setText("订单号:" + orderDetailBean.billPayNo);
    tv_station_name.setText(orderDetailBean.stationName);
    tv_vip_name.setText(orderDetailBean.consName);
    tv_car_no.setText(orderDetailBean.licensePlate);
    ResUtilDescBean pileTypeDict = orderDetailBean.pileTypeDict;
    if (pileTypeDict != null) {
      tv_charge_type.setText(pileTypeDict.desc);
    }
    tv_park_no.setText(orderDetailBean.parkSpace);
    // When longToDataTime yields empty text, the "--:--" placeholder is shown instead.
    String startStr = UtilMethod.longToDataTime(orderDetailBean.startTime);
    tv_start_time.setText(TextUtils.isEmpty(startStr) ? "--:--" : startStr);
    String endStr = UtilMethod.longToDataTime(orderDetailBean.endTime);
    tv_end_time.setText(TextUtils.isEmpty(endStr) ? "--:--" : endStr);
    // Kept as plain number text because setDynamicDeductibleMoney parses this TextView back with
    // Double.parseDouble, so any formatting added here must stay parseable.
    tv_total_money.setText("" + orderDetailBean.totalFee);
    addCostView(orderDetailBean);
    boolean isGoupModel;
    if ("01".equals(orderDetailBean.groupPayModel)) {
      //团体支付模式不在此处支付
      isGoupModel = true;
      bt_submit.setVisibility(View.GONE);
    } else {
      isGoupModel = false;
      bt_submit.setVisibility(View.VISIBLE);
    }
    if ("2".equals(orderDetailBean.billStatus)) {// 待支付
      showUnpaidView(orderDetailBean, isGoupModel);
    } else if ("1".equals(orderDetailBean.billStatus)) {  //待结算
      showUnpaidView(orderDetailBean, isGoupModel);
      bt_submit.setVisibility(View.VISIBLE);
      bt_submit.setClickable(false);
      bt_submit.setText("请等待结算");
      tv_hotline.setVisibility(View.VISIBLE);
      tv_hotline.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          CallPhoneUtil.callHotLine(OrderAc.this);
        }
      });
    } else { //订单已经支付的
      // A paid order shows the points earned and the server's discountFee instead of a coupon
      // choice.
      setIntegralCount(orderDetailBean.points);
      setStaicDeductibleMoney(orderDetailBean.discountFee);
      bt_submit.setVisibility(View.GONE);
    }
    // Written last, so an unpaid order first shows the server amount; a later coupon choice
    // overwrites it with total minus coupon.
    tv_real_count.setText(orderDetailBean.payAmount);
  }

  /**
   * Non-group orders get the coupon list and a visible button, while group orders hide the button.
   * In both cases the deductible starts at 0 and the points row, which is the parent of
   * integralCountDesc, is hidden.
   */
  private void showUnpaidView(ResOrderDetailBean data, boolean isGoupModel) {
    if (!isGoupModel) {
      showBenefitListView(data);
      bt_submit.setVisibility(View.VISIBLE);
    } else {
      bt_submit.setVisibility(View.GONE);
    }
    setStaicDeductibleMoney(0);
    // 未支付的订单不显示梦享豆
    ((ViewGroup) integralCountDesc.getParent()).setVisibility(View.GONE);
  }

  private void showBenefitListView(ResOrderDetailBean data) {
    List<ResOrderDetailBean.BenefitItem> couponList = data.couponList;
    // With no coupons nothing is built, and benefitListControl keeps whatever value it already
    // had.
    if (couponList == null || couponList.isEmpty()) {
      return;
    }
    // Each picked coupon's amount is sent to setDynamicDeductibleMoney, which updates the
    // deductible and real totals.
    benefitListControl = new BenefitListControl(layoutBenefits);
    benefitListControl.addBenefitViews(couponList);
    benefitListControl.setOnBenifitChangedListener(new BenefitListControl.OnBenifitChangedListener() {
      @Override
      public void onBenifitChanged(int money) {
        setDynamicDeductibleMoney(money);
      }
    });
  }

  /**
   * Makes the parent row visible, reversing the hiding done in showUnpaidView.
   */
  public void setIntegralCount(final int integralCount) {
    ((ViewGroup) integralCountDesc.getParent()).setVisibility(View.VISIBLE);
    integralCountDesc.setText("" + integralCount);
  }

  /**
   * 支付类型选择框
   */
  private void choosePayTypeDialog() {
    // The dialog shows the wallet balance acctAmount. The first listener leads to aliPay and the
    // second to wxPay, and each builds its params at click time so the current coupon choice is
    // sent.
    DialogForPay dialogForPay = new DialogForPay(this);
    dialogForPay.setWalletVisiable(true);
    dialogForPay.setWallet("" + orderDetailBean.acctAmount);
    dialogForPay.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        aliPay(getPayParams());
      }
    }, new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        wxPay(getPayParams());
      }
    });
    dialogForPay.show();
  }

  /**
   * Sets only the deductible label; the real amount is left as it is.
   */
  private void setStaicDeductibleMoney(int money) {
    tv_deductible_money.setText("" + money);
  }

  /**
   * Example: total "30.5" and coupon 10 show "10" as deductible and the result of
   * UtilMethod.sub(30.5, 10) as the real amount. A coupon of 50 instead shows a toast, disables
   * the button and leaves both labels unchanged. A coupon equal to the total is accepted.
   */
  private void setDynamicDeductibleMoney(int money) {
    double totlaFee = Double.parseDouble(tv_total_money.getText().toString());
    if (totlaFee < money) {
      ToastUtil.showToast(this, "优惠券金额需小于消费金额");
      bt_submit.setClickable(false);
    } else {
      bt_submit.setClickable(true);
      tv_deductible_money.setText("" + money);
      double totalFees = UtilMethod.sub(totlaFee, money);
      tv_real_count.setText("" + totalFees);
    }
  }

  private void addCostView(ResOrderDetailBean data) {
    // Cleared first so a refetch after payment does not stack duplicate rows.
    layoutCosts.removeAllViews();
    // isDiffPrice 0 gives two rows, each a unit price times chargePower. Any other value gives
    // four time-of-use rows, each pairing a period's price and service price with that period's
    // kWh.
    if (data.isDiffPrice == 0) { //统一电价
      PowerDetailLayout powerDetailLayout = PowerDetailLayout_.build(this);
      powerDetailLayout.setCostContent("充电单价*充电量", String.format(getString(R.string.order_data_1), data.elecPrice, data.chargePower),
          "充电费用", data.elecFee, "");
      layoutCosts.addView(powerDetailLayout);

      PowerDetailLayout serviceDetailLayout = PowerDetailLayout_.build(this);
      serviceDetailLayout.setCostContent("服务费单价*充电量", String.format(getString(R.string.order_data_1), data.servicePrice, data.chargePower),
          "服务费用", data.serviceFee, "");
      layoutCosts.addView(serviceDetailLayout);
    } else {   //分时电价
      PowerDetailLayout powerDetailLayout1 = PowerDetailLayout_.build(this);
      powerDetailLayout1.setCostContent("尖价电价+服务费单价", String.format(getString(R.string.order_data_0), data.prcZxygz1, "" + data.servPrice1),
          "尖价电量", data.powerZxyg1, "kWh");
      layoutCosts.addView(powerDetailLayout1);

      PowerDetailLayout powerDetailLayout2 = PowerDetailLayout_.build(this);
      powerDetailLayout2.setCostContent("峰价电价+服务费单价", String.format(getString(R.string.order_data_0), data.prcZxygz2, "" + data.servPrice2),
          "峰价电量", data.powerZxyg2, "kWh");
      layoutCosts.addView(powerDetailLayout2);

      PowerDetailLayout powerDetailLayout3 = PowerDetailLayout_.build(this);
      powerDetailLayout3.setCostContent("平价电价+服务费单价", String.format(getString(R.string.order_data_0), data.prcZxygz3, "" + data.servPrice3),
          "平价电量", data.powerZxyg3, "kWh");
      layoutCosts.addView(powerDetailLayout3);

      PowerDetailLayout powerDetailLayout4 = PowerDetailLayout_.build(this);
      powerDetailLayout4.setCostContent("谷价电价+服务费单价", String.format(getString(R.string.order_data_0), data.prcZxygz4, "" + data.servPrice4),
          "谷价电量", data.powerZxyg4, "kWh");
      layoutCosts.addView(powerDetailLayout4);
    }
  }

  /**
   * Takes any Context and puts the bill number under ORIDER_ID.
   */
  public static void launchAc(Context activity, String orderId) {
    Intent intent = new Intent(activity, OrderAc_.class);
    intent.putExtra(ORIDER_ID, orderId);
    activity.startActivity(intent);
  }

  /**
   * 阿里支付
   */
  private void aliPay(Map<String, Object> maps) {
    // The Alipay outcome is not returned here; it comes back as a message to payHandler.
    new RequestAliPay(this, payHandler).createOrder(maps, "/api/bill/alipay");
  }

  /**
   * 微信支付
   */
  private void wxPay(Map<String, Object> maps) {
    WXPayEntryActivity.payFrom = 1;
    // The WeChat outcome arrives later as an EventWechat, which is handled by onEventMainThread.
    new RequestWecatPay(this).createOrder(maps, "/api/bill/wechat");
  }

  /**
   * 钱包支付
   */
  private void netToWalletPayOrder(Map<String, Object> maps) {
    // Posts JSON with billPayNo and the optional cCouponId. The response body is ignored; only
    // success matters.
    HttpReq.build(this).setHttpMode(HttpReq.MODE_POST_JSON).setUrl("/api/bill/wallet").setParamMap(maps).setHttpReqCallBack(
        new HttpReqCallBack<Object>(new TypeToken<ResBaseBean<Object>>() {
        }) {
          @Override
          public void succeed(Object resOrderWechat) {
            paySuccess();
            requestOrder(orderId);
          }
        }).startRequest();
  }

  /**
   * 获取支付参数
   */
  @NonNull
  private Map<String, Object> getPayParams() {
    // Built fresh on each call. cCouponId is added only when a coupon control exists and its
    // chosen id is non-empty.
    Map<String, Object> maps = new HashMap<>();
    if (benefitListControl != null) {
      String cCouponId = benefitListControl.getChooseBenefitId();
      if (!TextUtils.isEmpty(cCouponId)) {
        maps.put("cCouponId", cCouponId);
      }
    }
    maps.put("billPayNo", orderId);
    return maps;
  }

  /**
   * 微信支付回调
   */
  @Subscribe
  public void onEventMainThread(EventWechat event) {
    // Only code 1 is handled; any other code is ignored without feedback.
    if (1 == event.getCode()) {//支付成功
      paySuccess();
    }
  }

  private void paySuccess() {
    // Other EventPaid subscribers can refresh themselves; the refetch then lets setOrderDetailBean
    // take the paid branch and hide the button.
    EventBus.getDefault().post(new EventPaid());
    ToastUtil.showToast(this, "支付成功");
    requestOrder(orderId);
  }

  /**
   * 支付宝支付结果处理
   */
  Handler payHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        // msg.obj holds the raw Alipay result string, which ZFBPayResult parses. Every status
        // except "9000" only shows the memo as a toast, and messages with any other what value are
        // ignored.
        case ZFBPayThread.ZFB_PAY_FLAG: {
          ZFBPayResult payResult = new ZFBPayResult((String) msg.obj);
          String resultMemo = payResult.getMemo();
          String resultStatus = payResult.getResultStatus();
          // 判断resultStatus 为9000则代表支付成功
          if (TextUtils.equals(resultStatus, "9000")) {
            paySuccess();
          } else {
            if ("8000".equals(resultStatus)) {
              ToastUtil.showToast(OrderAc.this, resultMemo);
            } else if ("6001".equals(resultStatus)) {
              ToastUtil.showToast(OrderAc.this, resultMemo);
            } else {
              ToastUtil.showToast(OrderAc.this, resultMemo);
            }
          }
          break;
        }
      }
    }
  };

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Pairs with the registration in init so events stop reaching this screen once it is
    // destroyed.
    EventBus.getDefault().unregister(this);
  }
}
