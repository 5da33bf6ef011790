/*
 * Models a cart as a count plus a list of Shangdian groups, each holding a Stor name, a Storid and
 * a list of Shangpin entries with product id, name, color, Number and ALLMoney. The classes only
 * store values: Count is set on its own and nothing ties it to the list sizes.
 */
package zhang.com.bama.bean;

import java.util.List;

public class ShoppingCartBean {

    private int Count;
    private List<Shangdian> list;

    public int getCount() {
        return Count;
    }

    public void setCount(int count) {
        Count = count;
    }

    public List<Shangdian> getList() {
        return list;
    }

    public void setList(List<Shangdian> list) {
        this.list = list;
    }


    /**
     * Shangdian is a non-static inner class, so creating one needs an enclosing ShoppingCartBean,
     * as in cart.new Shangdian().
     */
    public class Shangdian {
        private String Stor;
        private int Storid;

        public int getStorid() {
            return Storid;
        }

        public void setStorid(int storid) {
            Storid = storid;
        }

        public String getStor() {
            return Stor;
        }

        public void setStor(String stor) {
            Stor = stor;
        }

        private List<Shangpin> Li;

        public List<Shangpin> getLi() {
            return Li;
        }

        public void setLi(List<Shangpin> li) {
            Li = li;
        }

        /**
         * Shangpin is nested one level deeper and is also non-static, so each one needs a
         * Shangdian instance, which in turn needs a ShoppingCartBean.
         */
        public class Shangpin {
            private int Id;
            private String Image;
            private int Productid;
            private String ProductName;
            private String Color;
            private int Number;
            /**
             * ALLMoney is a primitive double, so an unset value reads as 0.0 rather than null.
             */
            private double ALLMoney;

            public int getId() {
                return Id;
            }

            public void setId(int id) {
                Id = id;
            }

            public String getImage() {
                return Image;
            }

            public void setImage(String image) {
                Image = image;
            }

            public int getProductid() {
                return Productid;
            }

            public void setProductid(int productid) {
                Productid = productid;
            }

            public String getProductName() {
                return ProductName;
            }

            public void setProductName(String productName) {
                ProductName = productName;
            }

            public String getColor() {
                return Color;
            }

            public void setColor(String color) {
                Color = color;
            }

            public int getNumber() {
                return Number;
            }

            public void setNumber(int number) {
                Number = number;
            }

            public double getALLMoney() {
                return ALLMoney;
            }

            public void setALLMoney(double ALLMoney) {
                // this. is needed because the parameter shares the field's exact name.
                this.ALLMoney = ALLMoney;
            }
        }
    }
}
