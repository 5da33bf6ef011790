package zhang.com.bama.bean;

import java.util.List;

public class StoreBaseBean {
    private String QQ;
    private String TypeName;
    /**
     * list is null until setList is called.
     */
    private List<TypeBean> list;

    public String getQQ() {
        return QQ;
    }

    public void setQQ(String QQ) {
        this.QQ = QQ;
    }

    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String typeName) {
        TypeName = typeName;
    }

    public List<TypeBean> getList() {
        return list;
    }

    public void setList(List<TypeBean> list) {
        this.list = list;
    }

    /**
     * TypeBean is a non-static inner class and needs an enclosing StoreBaseBean to be created.
     */
    public class TypeBean {
        private int Typeid;
        /**
         * This TypeName is separate from the outer TypeName, and inside TypeBean it hides the outer
         * one.
         */
        private String TypeName;
        private String TypeImage;
        private double Money;

        public int getTypeid() {
            return Typeid;
        }

        public void setTypeid(int typeid) {
            Typeid = typeid;
        }

        public String getTypeName() {
            return TypeName;
        }

        public void setTypeName(String typeName) {
            TypeName = typeName;
        }

        public String getTypeImage() {
            return TypeImage;
        }

        public void setTypeImage(String typeImage) {
            TypeImage = typeImage;
        }

        public double getMoney() {
            return Money;
        }

        public void setMoney(double money) {
            Money = money;
        }
    }
}
