/*
 * Runs the payment endpoints as blocking calls behind a lazily created PaymentCache singleton.
 * getInfo fetches the payment info entity. purchase submits a card top-up and reports the outcome
 * to the user with a dialog or toast, updating the cached user through UserAPI only when the
 * server marks the purchase successful. confirm posts a transaction id and ignores the reply. Each
 * call signs its Bundles with genS and passes response meta to parseMetaReq.
 */
package net.mm.s.cs.api;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import net.garvidor.core.f.HttpMethod;
import net.garvidor.core.log.TaggedLogger;
import net.garvidor.core.network.ApiRequest;
import net.garvidor.core.network.ApiResult;
import net.mm.s.cs.R;
import net.mm.s.cs.cache.PaymentCache;
import net.mm.s.cs.dialog.CommonDialog;
import net.mm.s.cs.entity.EDialogType;
import net.mm.s.cs.entity.PaymentInfoEnt;
import net.mm.s.cs.entity.PurcharsePaymentEnt;
import net.mm.s.cs.utils.AppUtils;
import net.mm.s.cs.utils.JSONUtil;

public class PaymentAPI extends BaseAPI implements PaymentCache {
	private static final Lock mLock = new ReentrantLock();
	TaggedLogger logger = TaggedLogger.getLogger(PaymentAPI.class);

	static PaymentCache mInstance;

	public PaymentAPI() {
		mInstance = this;
	}

	/**
	 * Creation is guarded by mLock with a second null check; the constructor itself also
	 * overwrites mInstance.
	 */
	public static PaymentCache getInstance() {
		if (mInstance == null) {
			mLock.lock();
			if (mInstance == null)
				mInstance = new PaymentAPI();
			mLock.unlock();
		}
		return mInstance;
	}

	@Override
	public PaymentInfoEnt getInfo(Context context) {
		PaymentInfoEnt result = null;

		Bundle args = new Bundle();
		Bundle datas = new Bundle();
		datas.putString("esid", UserAPI.getInstance().getESID(context));
		genS(args, datas);
		ApiRequest request = new ApiRequest(601, "https://api.app.example/andr-v1/payments-info", args, datas,
				HttpMethod.GET, null, true);
		request.executeSync();
		ApiResult apiResult = request.getResult();
		try {
			if (apiResult != null) {
				if (apiResult.code == 0 && apiResult.data != null) {
					if (apiResult.meta != null)
						parseMetaReq(apiResult.meta.toString());
					result = PaymentInfoEnt.parseEnt(apiResult.data.toString());
				}
			}
		} catch (Exception e) {
			Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
			logger.warn(e.getMessage());
		}

		return result;
	}

	/**
	 * desc must be non-null because equals is called on it; an empty desc is left out of the
	 * request.
	 */
	public void purchase(Context context, String cardType, String serial, String pin, String desc) {
		Bundle args = new Bundle();
		args.putString("cardType", cardType);
		args.putString("serial", serial);
		args.putString("pin", pin);
		args.putString("deviceInfo", JSONUtil.Serialize(AppUtils.getDeviceInfoEnt(context)));
		if (!desc.equals(""))
			args.putString("desc", desc);
		
		Bundle datas = new Bundle();
		datas.putString("esid", UserAPI.getInstance().getESID(context));
		genS(args, datas);
		ApiRequest request = new ApiRequest(602, "https://api.app.example/andr-v1/payments-purchase", args, datas,
				HttpMethod.POST, null, true);
		request.executeSync();
		ApiResult apiResult = request.getResult();
		try {
			if (apiResult != null && apiResult.code == 0 && apiResult.data != null) {
				if (apiResult.meta != null)
					parseMetaReq(apiResult.meta.toString());
				// A result missing its user or purchase part is treated as a system failure
				// (payment_sys_fail); a failed request or non-zero code shows payment_sys_err
				// instead.
				PurcharsePaymentEnt result = PurcharsePaymentEnt.parseEnt(apiResult.data.toString());
				if (result != null && result.userInfoEnt != null && result.purchaseInfoEnt != null)
				{
					(new CommonDialog(context, EDialogType.SHOW_NORMAL, "", result.purchaseInfoEnt.title,
							result.purchaseInfoEnt.content, "", "", "")).show();
					if (result.purchaseInfoEnt.isSuccess)
						UserAPI.getInstance().setCachedUserInfo(context, result.userInfoEnt);
				}else {
					Toast.makeText(context, context.getString(R.string.payment_sys_fail), Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(context, context.getString(R.string.payment_sys_err), Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			logger.warn(e.getMessage());
		}
	}

	/**
	 * The result of executeSync is not read, so the caller learns nothing about whether the
	 * confirmation was accepted.
	 */
	public void confirm(Context context, int transId) {
		Bundle args = new Bundle();
		args.putString("transId", String.valueOf(transId));
		args.putString("deviceInfo", JSONUtil.Serialize(AppUtils.getDeviceInfoEnt(context)));
		Bundle datas = new Bundle();
		datas.putString("esid", UserAPI.getInstance().getESID(context));
		genS(args, datas);
		ApiRequest request = new ApiRequest(603, "https://api.app.example/andr-v1/payments-confirm", args, datas,
				HttpMethod.POST, null, true);
		request.executeSync();
	}
}
