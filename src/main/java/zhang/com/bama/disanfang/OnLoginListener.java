/*
 * Callback contract for sign-in with an account info map and for sign-up submission, both
 * returning boolean.
 */
package zhang.com.bama.disanfang;

import java.util.HashMap;

public interface OnLoginListener {
	
	/** 在这里实现登录处理 */
	boolean onSignin(String accountOnSNS, HashMap<String, Object> accountInfo);

	/** 在这里实现注册信息提交 */
	boolean onSignUp(UserInfo userInfo);
	
}
