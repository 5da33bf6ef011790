/*
 * Declares an empty class; instances hold no state and no behaviour.
 */
package zhang.com.bama.bean;


public class NewAddressBean {
}
