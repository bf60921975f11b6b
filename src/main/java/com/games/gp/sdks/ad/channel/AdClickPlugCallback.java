/*
 * Records the click plug's initialization result in the static flag
 * BaseChannel.isinitAdClickPlugSuc, which is set to true only when the result string is "1".
 */
package com.games.gp.sdks.ad.channel;

import com.amc.interfaces.AMCCallback;
import com.games.gp.sdks.Logger;

public class AdClickPlugCallback implements AMCCallback
{
	final BaseChannel m_callOuterObj;//for calling outer class
	AdClickPlugCallback(BaseChannel baseChannel)
	{
		m_callOuterObj = baseChannel;
	}

	//初始化回调
	@Override
	public void initOperator(String result) {
		//1为成功，否则失败
		if (result.equals("1")){
			Logger.i("initAdClickPlug 初始化成功");

			// The flag is static, so every BaseChannel sees this result, not just m_callOuterObj.
			BaseChannel.isinitAdClickPlugSuc=true;
		}else{
			BaseChannel.isinitAdClickPlugSuc=false;

			Logger.i("initAdClickPlug 初始化失败");
		}
	}

}
