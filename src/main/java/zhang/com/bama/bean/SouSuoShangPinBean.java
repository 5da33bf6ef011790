package zhang.com.bama.bean;

/**
 * A product found by the search in one shop: the same fields as a category's product.
 */
public class SouSuoShangPinBean extends ClassificationProductBean.shangpin {
}
