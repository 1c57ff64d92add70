/*
 * Shows short-lived text messages: long toasts, short toasts centred on screen, and a translator
 * that turns a numeric error code from the map search services into a readable toast. Each method
 * builds a Toast through Toast.makeText and shows it at once, so callers need a thread that
 * Toast.makeText accepts, normally the main thread. The overloads taking an int treat it as a
 * string resource id resolved from the given context. No state is kept between calls.
 */
package com.rennovex.matchup.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.amap.api.services.core.AMapException;

public class ToastUtils {

	/**
	 * Shows msg for Toast.LENGTH_LONG at the default position, with no check on its content.
	 */
	public static void showLongToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}
	/**
	 * msg is a string resource id; an id that does not exist makes the resource lookup throw
	 * instead of showing anything.
	 */
	public static void showLongToast(Context context, int msg){
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}

	public static void showCenteredToast(Context context, String msg) {
		Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		// Gravity.CENTER with zero offsets moves the toast from its default lower position to the
		// middle of the screen.
		toast.setGravity(Gravity.CENTER, 0, 0);
		// TextUtils.isEmpty is true for null and zero-length text, so such calls build the toast
		// and then drop it unseen.
		if (!TextUtils.isEmpty(msg)) {
			toast.show();
		}
	}
	/**
	 * Unlike the String overload, this one has no emptiness check; the resource text is shown
	 * whatever it holds.
	 */
	public static void showCenteredToast(Context context, int msg) {
		Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
	}
	/**
	 * 处理高德地图的异常
	 * @param context
	 * @param errorCode
	 */
	public static void showAmapError(Context context,int errorCode){

        // Each recognised code builds an AMapException with its fixed text and throws it at once;
        // the catch below is the single place that displays it, so the throw acts as a jump out of
        // the switch to one shared toast. The local is typed Exception so one variable serves
        // every case.
        Exception exception;
            try {
                // Known codes come in blocks: 1001–1013, 1100–1103, 1200–1203, 1800–1806,
                // 1900–1903, 2000–2003, 2100–2101, 2200–2204, 3000–3003 and 4000–4001. A gap
                // inside a block, such as 1805, has no case and reaches default.
                switch (errorCode) {
                    case 1001:
                        exception = new AMapException("用户签名未通过");
                        throw exception;
                    // Trace for 1002: this case builds the exception with its text, the throw
                    // skips every later case, and the catch receives it and shows its getMessage()
                    // result as a long toast.
                    case 1002:
                        exception = new AMapException("用户key不正确或过期");
                        throw exception;
                    case 1003:
                        exception = new AMapException("请求服务不存在");
                        throw exception;
                    case 1004:
                        exception = new AMapException("访问已超出日访问量");
                        throw exception;
                    case 1005:
                        exception = new AMapException("用户访问过于频繁");
                        throw exception;
                    case 1006:
                        exception = new AMapException("用户IP无效");
                        throw exception;
                    case 1007:
                        exception = new AMapException("用户域名无效");
                        throw exception;
                    case 1008:
                        exception = new AMapException("用户MD5安全码未通过");
                        throw exception;
                    case 1009:
                        exception = new AMapException("请求key与绑定平台不符");
                        throw exception;
                    case 1010:
                        exception = new AMapException("IP访问超限");
                        throw exception;
                    case 1011:
                        exception = new AMapException("服务不支持https请求");
                        throw exception;
                    case 1012:
                        exception = new AMapException("权限不足，服务请求被拒绝");
                        throw exception;
                    case 1013:
                        exception = new AMapException("开发者删除了key，key被删除后无法正常使用");
                        throw exception;
                    case 1100:
                        exception = new AMapException("请求服务响应错误");
                        throw exception;
                    case 1101:
                        exception = new AMapException("引擎返回数据异常");
                        throw exception;
                    case 1102:
                        exception = new AMapException("服务端请求链接超时");
                        throw exception;
                    case 1103:
                        exception = new AMapException("读取服务结果超时");
                        throw exception;
                    case 1200:
                        exception = new AMapException("请求参数非法");
                        throw exception;
                    case 1201:
                        exception = new AMapException("缺少必填参数");
                        throw exception;
                    case 1202:
                        exception = new AMapException("请求协议非法");
                        throw exception;
                    case 1203:
                        exception = new AMapException("其他未知错误");
                        throw exception;
                    case 1800:
                        exception = new AMapException("没有对应的错误");
                        throw exception;
                    // Cases 1801 to 1806 end their text with a Java exception type after a dash,
                    // so the toast shows both the description and that class name.
                    case 1801:
                        exception = new AMapException("协议解析错误 - ProtocolException");
                        throw exception;
                    case 1802:
                        exception = new AMapException("socket 连接超时 - SocketTimeoutException");
                        throw exception;
                    case 1803:
                        exception = new AMapException("url异常 - MalformedURLException");
                        throw exception;
                    case 1804:
                        exception = new AMapException("未知主机 - UnKnowHostException");
                        throw exception;
                    case 1806:
                        exception = new AMapException("http或socket连接失败 - ConnectionException");
                        throw exception;
                    case 1900:
                        exception = new AMapException("未知错误");
                        throw exception;
                    // Cases 1901 to 1903 likewise end their text with a Java exception type name.
                    case 1901:
                        exception = new AMapException("无效的参数 - IllegalArgumentException");
                        throw exception;
                    case 1902:
                        exception = new AMapException("IO 操作异常 - IOException");
                        throw exception;
                    case 1903:
                        exception = new AMapException("空指针异常 - NullPointException");
                        throw exception;
                    case 2000:
                        exception = new AMapException("tableID格式不正确不存在");
                        throw exception;
                    case 2001:
                        exception = new AMapException("ID不存在");
                        throw exception;
                    case 2002:
                        exception = new AMapException("服务器维护中");
                        throw exception;
                    case 2003:
                        exception = new AMapException("key对应的tableID不存在");
                        throw exception;
                    case 2100:
                        exception = new AMapException("找不到对应的userid信息,请检查您提供的userid是否存在");
                        throw exception;
                    case 2101:
                        exception = new AMapException("App key未开通“附近”功能,请注册附近KEY");
                        throw exception;
                    case 2200:
                        exception = new AMapException("已开启自动上传");
                        throw exception;
                    case 2201:
                        exception = new AMapException("USERID非法");
                        throw exception;
                    case 2202:
                        exception = new AMapException("NearbyInfo对象为空");
                        throw exception;
                    case 2203:
                        exception = new AMapException("两次单次上传的间隔低于7秒");
                        throw exception;
                    case 2204:
                        exception = new AMapException("Point为空，或与前次上传的相同");
                        throw exception;
                    case 3000:
                        exception = new AMapException("规划点（包括起点、终点、途经点）不在中国陆地范围内");
                        throw exception;
                    case 3001:
                        exception = new AMapException("规划点（起点、终点、途经点）附近搜不到路");
                        throw exception;
                    case 3002:
                        exception = new AMapException("路线计算失败，通常是由于道路连通关系导致");
                        throw exception;
                    case 3003:
                        exception = new AMapException("起点终点距离过长");
                        throw exception;
                    case 4000:
                        exception = new AMapException("短串分享认证失败");
                        throw exception;
                    case 4001:
                        exception = new AMapException("短串请求失败");
                        throw exception;
                    default:
                        // Any code without a case, for example 5000 or 1805, shows a fixed prefix
                        // followed by the raw number, and nothing is thrown.
                        Toast.makeText(context, "查询失败：" + errorCode, Toast.LENGTH_LONG).show();
                        break;
                }
            } catch (Exception e) {
                // Catching Exception means this branch also receives anything thrown by the
                // default branch's own toast call, not only the AMapException values thrown above;
                // either way the message becomes a long toast.
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
            }
	}
	
}
