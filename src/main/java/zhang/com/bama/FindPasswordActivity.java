package zhang.com.bama;

import zhang.com.bama.tool.URL;

/**
 * 找回密码页面: the register form, sending the account and its new password to the find-password address.
 */
public class FindPasswordActivity extends RegisterActivity {

    @Override
    protected String title() {
        return "找回密码";
    }

    @Override
    protected String address() {
        return new URL().getPassword();
    }
}
