package com.obtalor.PaymentSdkV2;

import android.text.TextUtils;

import com.obtalor.PaymentSdkV2.Log.FALog;
import com.obtalor.PaymentSdkV2.Log.PayLogManager;
import com.obtalor.PaymentSdkV2.Logic.PaymentCallback;
import com.obtalor.PaymentSdkV2.Logic.PaymentConfig;
import com.obtalor.PaymentSdkV2.Logic.Utils;
import com.obtalor.PaymentSdkV2.model.PlatformAdapter;
import com.meizu.gamesdk.model.model.PayType;
import com.meizu.gamesdk.offline.core.MzGameCenterPlatform;
import com.qq.gdt.action.GDTAction;

import java.util.ArrayList;

import org.json.JSONObject;

class PaymentJoy$13
  extends PaymentCallback
{
  private final int chargeIndex;
  private final String currentPlatform;
  
  PaymentJoy$13(int chargeIndex, String currentPlatform)
  {
    this.chargeIndex = chargeIndex;
    this.currentPlatform = currentPlatform;
  }
  
  public void onCallback(int code, String msg, String json)
  {
    FALog.i("callback:" + code + "|" + msg + "|" + json);
    if (TextUtils.isEmpty(json)) {
      json = msg;
    }
    ArrayList<String> cbParam = new ArrayList<String>();
    PaymentJoy.issecond = false;
    PlatformAdapter.getChargePrice(PaymentJoy.mActivity, chargeIndex + "");
    String payCode = PaymentJoy.mpre.getString("PayCode", "0");
    FALog.i("channel pay = " + PlatformAdapter.getChannelPlatform());
    FALog.i("isMonthlybilling pay = " + PaymentJoy.isMonthlybilling(chargeIndex));
    if ((PlatformAdapter.getChannelPlatform().size() > 0) && (PaymentJoy.isMonthlybilling(chargeIndex) == false) && (currentPlatform.equals(PlatformAdapter.getChannelPlatform().get(0)) == false))
    {
      int certificationPrice = Integer.parseInt(Utils.getFunctionContronlParams1("PriceCertification"));
      PaymentJoy.mshowCertification = Integer.parseInt(Utils.getFunctionContronlParams("showCertification"));
      int thirdpayPrice1 = PaymentJoy.mpre.getInt("thirdpayPrice", 0);
      FALog.d("thirdpayPrice1=:" + thirdpayPrice1);
      FALog.d("certificationPrice:" + certificationPrice);
      FALog.d("IDString:" + PaymentJoy.idpre.getString("IDString", "0").length());
      if ((thirdpayPrice1 >= certificationPrice) && (certificationPrice != -1) && (PaymentJoy.idpre.getString("IDString", "0").length() < 10) && (PaymentJoy.mshowCertification != 0))
      {
        if (PaymentJoy.mshowCertification > 2) {
          PaymentJoy.showCertificationNew(new PaymentJoy$13$1(this, code, currentPlatform, chargeIndex));
        } else {
          PaymentJoy.showCertificationOld(new PaymentJoy$13$2(this, code, currentPlatform, chargeIndex));
        }
      }
      else
      {
        FALog.i("channel pay = " + PlatformAdapter.getChannelPlatform());
        if (payCode.equals("0"))
        {
          if ("0".equals(PaymentJoy.getsamllpaypushCode()))
          {
            FALog.i("channel pay1");
            if ((code != 100) && (currentPlatform.equals(PlatformAdapter.getChannelPlatform().get(0)) == false))
            {
              FALog.i("channel pay2");
              PaymentJoy.paysms1(chargeIndex, (String) PlatformAdapter.getChannelPlatform().get(0), "");
              return;
            }
          }
        }
        else
        {
          FALog.i("channel pay3");
          if ((code != 100) && (currentPlatform.equals(PlatformAdapter.getChannelPlatform().get(0)) == false))
          {
            PaymentJoy.paysms1(chargeIndex, (String) PlatformAdapter.getChannelPlatform().get(0), "");
            return;
          }
        }
      }
    }
    switch (code)
    {
    case 100: 
      // Reports the purchase only when the optional GDT SDK is present
      try
      {
        Class.forName("com.qq.gdt.action.GDTAction");
        JSONObject actionParam = new JSONObject();
        actionParam.put("value", PaymentJoy.goodsPrice + "");
        actionParam.put("name", PaymentJoy.goodName);
        GDTAction.logAction("PURCHASE", actionParam);
      }
      catch (Exception e) {}
      PayLogManager.addRetStatus(100, "成功");
      String price1 = PlatformAdapter.getChargePrice(PaymentJoy.mActivity, chargeIndex + "");
      PaymentJoy.mpre.edit().putString("PayCode", "1").commit();
      if (PlatformAdapter.getChannelPlatform().contains(PaymentJoy.curscPlatform))
      {
        int thirdpayPrice = PaymentJoy.mpre.getInt("thirdpayPrice", 0);
        PaymentJoy.mpre.edit().putInt("thirdpayPrice", Integer.parseInt(Double.valueOf(price1).intValue() + "") + thirdpayPrice).commit();
      }
      if ((PlatformAdapter.getChannelPlatform().contains("MEIZU")) && (PaymentJoy.curscPlatform.equals(PlatformAdapter.getChannelPlatform().get(0)) == false))
      {
        int payType = PayType.SMS_MIGU;
        if (PaymentJoy.curscPlatform.contains("CMMM")) {
          payType = PayType.SMS_MM;
        } else if (PaymentJoy.curscPlatform.contains("CM")) {
          payType = PayType.SMS_MIGU;
        } else if (PaymentJoy.curscPlatform.contains("CT")) {
          payType = PayType.SMS_TELECOM;
        } else if (PaymentJoy.curscPlatform.contains("CU")) {
          payType = PayType.SMS_UNICOM;
        }
        Double price2 = Double.parseDouble(price1);
        MzGameCenterPlatform.submitSMSPayoff(PaymentJoy.Uid, payType, "", price2);
      }
      FALog.e("price1+" + price1);
      float price = Float.parseFloat(price1);
      if ((!PaymentJoy.isFirstPayMin) && (price <= (PaymentJoy.minprice.equals("") ? 0.0F : Float.parseFloat(PaymentJoy.minprice)))) {
        PaymentJoy.isFirstPayMin = true;
      }
      if ((!PaymentJoy.isFirstPayMax) && (price >= (PaymentJoy.maxprice.equals("") ? 0.0F : Float.parseFloat(PaymentJoy.maxprice)))) {
        PaymentJoy.isFirstPayMax = true;
      }
      FALog.e("pay suc  6");
      cbParam.add(chargeIndex + "");
      cbParam.add(PaymentJoy.goodsPrice + "");
      cbParam.add("1");
      cbParam.add("1");
      PaymentConfig.InnerResult(1, cbParam);
      PaymentJoy.inBilling = 0;
      break;
    case 101: 
      PayLogManager.addRetStatus(101, json);
      cbParam.add(chargeIndex + "");
      cbParam.add("1");
      cbParam.add("1");
      cbParam.add("1");
      PaymentConfig.InnerResult(2, cbParam);
      PaymentJoy.inBilling = 0;
      break;
    case 102: 
      PayLogManager.addRetStatus(102, "取消支付");
      cbParam.add(chargeIndex + "");
      cbParam.add("1");
      cbParam.add("1");
      cbParam.add("1");
      PaymentConfig.InnerResult(4, cbParam);
      PaymentJoy.inBilling = 0;
      break;
    default: 
      break;
    }
  }
}
