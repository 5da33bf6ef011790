package zhang.com.bama.bean;

import java.util.List;

/**
 * The service centre: its picture, phone number and the common questions with their answers.
 */
public class ServiceCentreBean {
    private String Image;
    private String Phone;
    private List<Problem> List;

    public String getImage() {
        return Image;
    }

    public String getPhone() {
        return Phone;
    }

    public List<Problem> getList() {
        return List;
    }

    /**
     * One question (Title) and its answer (Content).
     */
    public static class Problem {
        private String Title;
        private String Content;

        public String getTitle() {
            return Title;
        }

        public String getContent() {
            return Content;
        }
    }
}
