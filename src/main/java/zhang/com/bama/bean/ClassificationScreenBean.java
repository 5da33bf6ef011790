package zhang.com.bama.bean;

/**
 * A row of the category screen's second list; it holds nothing yet.
 */
public class ClassificationScreenBean {
}
