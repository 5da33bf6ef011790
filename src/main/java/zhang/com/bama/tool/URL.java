/*
 * Builds each endpoint address as a string by appending a fixed path, and sometimes query
 * parameters or a trailing path segment, to FuWuQi. FuWuQi is read per instance from the system
 * property bama.server when the object is created, falling back to the built-in default. Because
 * it is public and mutable, changing it redirects every later call on that instance. Paging
 * getters take yeshu and geshu and emit them as pageindex and pagesize. The methods only
 * concatenate strings; nothing is sent or checked here.
 */
package zhang.com.bama.tool;

public class URL {
    // 服务器（HTTPS：登录和支付的密码在请求体中，不以明文经过网络）
    public String FuWuQi = System.getProperty("bama.server", "https://203.0.113.10:83");

    // 登录（账号和密码放在 POST 的请求体中）
    public String getLand() {
        // No query string is added, so the result is FuWuQi followed directly by the path.
        return FuWuQi + "/api/AccountApi/UserLogion";
    }

    // 注销
    public String getZhuxiao() {
        return FuWuQi + "/api/AccountApi/UserLogout";
    }

    // 注册
    public String getRegister() {
        return FuWuQi + "/api/UserApi/InsertUser";
    }

    // 修改密码
    public String getPassword() {
        return FuWuQi + "/api/UserApi/UpdateForgetPassword";
    }

    // 我的
    public String getmy() {
        // Fixed-path getters like this return the same string on every call for a given FuWuQi.
        return FuWuQi + "/api/UserApi/GetMyall";
    }


    // 我的 -->订单 --》浏览过
    public String getBrowsing(int yeshu, int geshu) {
        // Paging pattern shared by many getters: yeshu becomes pageindex and geshu pagesize, so
        // getBrowsing(2, 10) ends in Getbrowsing?pageindex=2&pagesize=10. Ints are appended in
        // decimal with no range check, so a negative value is sent as written.
        return FuWuQi + "/api/OrderApi/Getbrowsing?pageindex=" + yeshu
                + "&pagesize=" + geshu;
    }

    // 我的--》订单--》待付款
    public String getDaiFu(int yeshu, int geshu) {
        // The other order-status lists below differ from this one only in the OrderApi path
        // segment.
        return FuWuQi + "/api/OrderApi/Getobligation?pageindex=" + yeshu
                + "&pagesize=" + geshu;
    }

    // 我的--》订单--》待发货
    public String getDaiFaHuo(int yeshu, int geshu) {
        return FuWuQi + "/api/OrderApi/Getshipped?pageindex=" + yeshu
                + "&pagesize=" + geshu;
    }

    // 我的--》订单--》待收货
    public String getDaiShouHuo(int yeshu, int geshu) {
        return FuWuQi + "/api/OrderApi/Getreceipt?pageindex=" + yeshu
                + "&pagesize=" + geshu;
    }

    // 我的--》订单--》待评价
    public String getDaiPingJia(int yeshu, int geshu) {
        return FuWuQi + "/api/OrderApi/Getevaluate?pageindex=" + yeshu
                + "&pagesize=" + geshu;
    }

    // 我的--》订单--》全部
    public String getQuanBu(int yeshu, int geshu) {
        // The all-orders list takes the same paging pair as the status-specific lists above.
        return FuWuQi + "/api/OrderApi/Getallorder?pageindex=" + yeshu
                + "&pagesize=" + geshu;
    }

    // 我的--》订单--》订单详情
    public String getDingDanXiangQing(int ID) {
        // The int ID goes into the Order_itemId query parameter, so getDingDanXiangQing(7) ends in
        // Getobligationorder_item?Order_itemId=7.
        return FuWuQi + "/api/OrderApi/Getobligationorder_item?Order_itemId="
                + ID;
    }

    // 我的--》订单--》申请退款
    public String getShenQingTuiKuan() {
        // This path has no /api prefix, unlike the order endpoints around it, so the result is
        // FuWuQi + /ProductApi/GetApplyrefunds.
        return FuWuQi + "/ProductApi/GetApplyrefunds";
    }

    // 我的--》订单--》取消订单
    public String getDaiFuQuXiao() {
        // The URL carries no order identifier, and the returned string is identical on every call.
        return FuWuQi + "/api/OrderApi/Getcancellation";
    }

    // 我的--》订单--》提醒发货
    public String getDaiFaTiXing() {
        return FuWuQi + "/api/OrderApi/GetReminder";
    }

    // 我的--》订单--》确认收货
    public String getQueRenShouHuo() {
        return FuWuQi + "/api/OrderApi/GetConfirm";
    }

    // 我的--》订单--》评价
    public String getPingJia() {
        return FuWuQi + "/ProductApi/Insertevaluate";
    }

    // 我的--》订单--》删除订单
    public String getShanChuDingDan() {
        return FuWuQi + "/api/OrderApi/Delectorder";
    }

    // 我的 -->购物车
    public String getGouWuChe(int yeshu, int geshu) {
        // Uses the same paging shape as the order lists, against the OrderApi GetShoping path.
        return FuWuQi + "/api/OrderApi/GetShoping?pageindex=" + yeshu
                + "&pagesize=" + geshu;
    }

    // 我的--》账户----》账户余额
    public String getZhangHuYuE() {
        return FuWuQi + "/api/UserApi/GetAccount";
    }

    // 我的--》账户-->账单
    public String getZhangDan(int yeshu, int geshu) {
        // The bill list pages the same way but sits under UserApi rather than OrderApi.
        return FuWuQi + "/api/UserApi/GetBilldetails?pageindex=" + yeshu
                + "&pagesize=" + geshu;
    }

    // 我的--》账户-->退款
    public String getTuiKuan(int yeshu, int geshu) {
        // The refund list is under OrderApi and uses the usual pageindex/pagesize pair.
        return FuWuQi + "/api/OrderApi/GetRefundlast?pageindex=" + yeshu
                + "&pagesize=" + geshu;
    }

    // 我的--》账户-->退款-->退款详情
    public String getTuikuanXiangQing(int ID) {
        // Here the ID is a path segment, not a query parameter, so getTuikuanXiangQing(15) gives
        // .../GetDetailsrefund/15.
        return FuWuQi + "/api/OrderApi/GetDetailsrefund/" + ID;
    }

    // 我的--》账户-->交易详情
    public String getJiaoYiXiangQing(int yeshu, int geshu) {
        return FuWuQi + "/api/UserApi/GetTransaction?pageindex=" + yeshu
                + "&pagesize=" + geshu;
    }

    // 我的-->我的消息
    public String getWoDeXiaoXi(int yeshu, int geshu) {
        // Paging pair only; no message type or filter is part of this URL.
        return FuWuQi + "/api/UserApi/Getnews?pageindex=" + yeshu + "&pagesize="
                + geshu;
    }

    // 我的-->账户安全
    public String getZhangHuAnQuan() {
        return FuWuQi + "/api/UserApi/Getsecurity";
    }

    // 我的-->更改头像
    public String getGengGaiTouXiang() {
        // Another ProductApi path without the /api prefix; the upload content is not part of the
        // URL.
        return FuWuQi + "/ProductApi/UpdateHead";
    }

    // 我的-->更改资料
    public String getGengGaiZiLiao() {
        return FuWuQi + "/ProductApi/UpdateDetail";
    }

    // 我的-->收货地址
    public String getShouHuoDiZhi(int yeshu, int geshu) {
        return FuWuQi + "/api/UserApi/Getaddressbyuser?pageindex=" + yeshu
                + "&pagesize=" + geshu;
    }

    // 我的-->意见反馈
    public String getYiJianFanKui() {
        return FuWuQi + "/ProductApi/InsertFeekback";
    }

    // 我的-->我的评价
    public String getWoDePingJia(int yeshu, int geshu) {
        return FuWuQi + "/api/UserApi/GetMyEvaluate?pageindex=" + yeshu
                + "&pagesize=" + geshu;
    }

    // 我的-->服务中心
    public String getFuWuZhongXi(int yeshu, int geshu) {
        return FuWuQi + "/api/UserApi/Getproblem?pageindex=" + yeshu
                + "&pagesize=" + geshu;
    }

    // 我的-->服务中心-->回复评论
    public String getHuiFuPingJia() {
        // Fixed path; the reply content is not part of this URL.
        return FuWuQi + "/api/UserApi/Insertreply";
    }

    // 我的-->我的消息-->消息删除
    public String getXiaoXiShanChu() {
        return FuWuQi + "/api/UserApi/Delectnewsall";
    }

    // 我的-->账户安全-->修改支付密码
    public String getXiuGaiZhiFu() {
        return FuWuQi + "/api/UserApi/UpdatePaypassword";
    }

    // 我的-->账户安全-->修改登录密码
    public String getXiuGaiDengLu() {
        return FuWuQi + "/api/UserApi/UpdateUserPassword";
    }

    // 省
    public String getSheng(int yeshu, int geshu) {
        // The province list takes only paging, while the city and district lists below add a
        // parent id in front.
        return FuWuQi + "/api/UserApi/Getprovince?pageindex=" + yeshu
                + "&pagesize=" + geshu;
    }

    // 市
    public String getShi(int sheng, int yeshu, int geshu) {
        // sheng goes into provid ahead of the paging pair, so getShi(3, 1, 20) ends in
        // GetCity?provid=3&pageindex=1&pagesize=20.
        return FuWuQi + "/api/UserApi/GetCity?provid=" + sheng + "&pageindex="
                + yeshu + "&pagesize=" + geshu;
    }

    // 区
    public String getQv(int shi, int yeshu, int geshu) {
        // shi is sent as Cityid, giving the same three-parameter shape as getShi.
        return FuWuQi + "/api/UserApi/Getarea?Cityid=" + shi + "&pageindex="
                + yeshu + "&pagesize=" + geshu;
    }

    // 我的-->收货地址-->详细地址
    public String getXiangXiDiZhi(int ID) {
        // The address ID is a trailing path segment, as in the refund and advert detail getters.
        return FuWuQi + "/api/UserApi/GetDelieAdd/" + ID;
    }

    // 我的-->收货地址-->增加地址
    public String getZengJiaDiZhi() {
        return FuWuQi + "/api/UserApi/InsertAddress";
    }

    // 我的-->收货地址-->修改地址
    public String getXiuGaiDiZhi() {
        return FuWuQi + "/api/UserApi/UpdateAddress";
    }

    // 我的-->收货地址-->删除地址
    public String getShanChuDiZhi() {
        return FuWuQi + "/api/UserApi/DelectAddress";
    }

    // 首页
    public String getShouYe(int yeshu, int geshu) {
        // The home page list takes only the paging pair.
        return FuWuQi + "/api/UserApi/Gethomepage?pageindex=" + yeshu
                + "&pagesize=" + geshu;
    }

    // 广告详情
    public String getGuangGaoXiangQing(int Id) {
        // Id is a trailing path segment, so getGuangGaoXiangQing(9) ends in GetDeliehomepage/9.
        return FuWuQi + "/api/UserApi/GetDeliehomepage/" + Id;
    }

    // 店铺
    public String getDianPu(int id, int yeshu, int geshu) {
        // Both styles are mixed here: id is a path segment and paging follows as a query, so
        // getDianPu(4, 1, 10) ends in GetStoreById/4?pageindex=1&pagesize=10.
        return FuWuQi + "/api/UserApi/GetStoreById/" + id + "?pageindex="
                + yeshu + "&pagesize=" + geshu;
    }

    // 商品详情
    public String getShangPinXiangQing(int Id) {
        // Uses the query parameter id rather than a path segment, on the ProductApi path without
        // the /api prefix.
        return FuWuQi + "/ProductApi/GetProductById?id=" + Id;
    }

    // 商品点赞
    public String getShangPinDianZan() {
        return FuWuQi + "/api/UserApi/InsertZamba";
    }

    // 商品详情-->立即购买
    public String getLiJiGouMai(int Id) {
        // This int overload targets Getattribute/{Id}; the no-argument getLiJiGouMai further down
        // returns Insertorder_item instead, so the argument list selects the endpoint.
        return FuWuQi + "/api/UserApi/Getattribute/" + Id;
    }

    // 商品详情-->商品评价
    public String getShangPinPingJia(int Id, int yeshu, int geshu) {
        // Id is sent under the key producetid, before the paging pair.
        return FuWuQi + "/api/UserApi/Getevalucebyproduct?producetid=" + Id
                + "&pageindex=" + yeshu + "&pagesize=" + geshu;
    }

    // 购物车-->加入购物车
    public String getJiaRuGouWuChe() {
        return FuWuQi + "/api/UserApi/InsertCart_item";
    }

    // 确定订单-->刚进页面
    public String getQueDingDingDan(String id, String shuxing, String num,
                                    String jiage) {
        // All four values are appended as strings in the order productId, Atticet, Number, price;
        // a null argument would appear as the text null through string concatenation.
        return FuWuQi + "/api/UserApi/GetLadego?productId=" + id + "&Atticet="
                + shuxing + "&Number=" + num + "&price=" + jiage;
    }

    // 确定订单-->购物车
    public String getGengGaiShuLiang(int id, int number, String jiage) {
        // id and number are ints while jiage stays a String, so getGengGaiShuLiang(5, 2, "9.90")
        // ends in GetNumber?productId=5&Number=2&price=9.90.
        return FuWuQi + "/api/UserApi/GetNumber?productId=" + id + "&Number="
                + number + "&price=" + jiage;
    }

    // 确定订单-->立即购买
    public String getLiJiGouMai() {
        // No-argument overload of getLiJiGouMai; the int version above builds a different
        // endpoint.
        return FuWuQi + "/api/UserApi/Insertorder_item";
    }

    // 商品首页的菜单,不推荐的
    public String getShangPinFenLei(boolean f, int yeshu, int geshu) {
        // The boolean is concatenated as true or false, so getShangPinFenLei(false, 0, 100) yields
        // the same string as getChaoShiFengLei.
        return FuWuQi + "/ProductApi/ProductTypeList?isStore=" + f
                + "&pageindex=" + yeshu + "&pagesize=" + geshu;
    }

    // 商品首页的菜单,推荐的
    public String getShangPin(int id, int yeshu, int geshu) {
        // id is a path segment followed by the paging query.
        return FuWuQi + "/api/UserApi/GetStoreproductbytypeid/" + id
                + "?pageindex=" + yeshu + "&pagesize=" + geshu;
    }

    // 商品
    public String getShangPinC(int id, int yeshu, int geshu) {
        // Same shape as getShangPin, but on the Getproductbytypeid path instead of
        // GetStoreproductbytypeid.
        return FuWuQi + "/api/UserApi/Getproductbytypeid/" + id + "?pageindex="
                + yeshu + "&pagesize=" + geshu;
    }

    // 商品搜索
    public String getShangPinSouSuo(String name, int yeshu, int geshu) {
        // name is inserted as given into the query string, ahead of the paging pair.
        return FuWuQi + "/api/UserApi/Getsearchproductbyname?name=" + name
                + "&pageindex=" + yeshu + "&pagesize=" + geshu;
    }

    // 出租-->全城出租
    public String getQuanChengChuZu(String dizhi, String zhujin, int laiyuan,
                                    int yeshu, int geshu) {
        // Room is always sent as 0 because the literal is concatenated; dizhi, zhujin and laiyuan
        // map to Village, Rent and ReleaseType. For example, getQuanChengChuZu("A", "1000", 1, 1,
        // 10) ends in Village=A&Rent=1000&Room=0&ReleaseType=1&pageindex=1&pagesize=10.
        return FuWuQi + "/api/UserApi/Getletoutcity?Village=" + dizhi
                + "&Rent=" + zhujin + "&Room=" + 0 + "&ReleaseType=" + laiyuan
                + "&pageindex=" + yeshu + "&pagesize=" + geshu;
    }

    // 出租-->全城出租-->附近出租
    public String getFuJinChuZu(String zhujin, int laiyuan, String juli,
                                double weidu, double jingdu, int yeshu, int geshu) {
        // juli goes to from, weidu to degreex and jingdu to degreey. Doubles are formatted by
        // Double.toString, so 31.2 is sent as 31.2, and magnitudes below 0.001 appear in exponent
        // form, such as 1.0E-4.
        return FuWuQi + "/api/UserApi/Getletoutnear?Rent=" + zhujin + "&Room="
                + 0 + "&ReleaseType=" + laiyuan + "&from=" + juli + "&degreex="
                + weidu + "&degreey=" + jingdu + "&pageindex=" + yeshu
                + "&pagesize=" + geshu;
    }

    // 出租-->全城出租-->发布出租信息
    public String getFaBuChuZuXinXi() {
        return FuWuQi + "/ProductApi/Insertletout";
    }

    // 出租-->全城出租-->出租详情
    public String getChuZuXiangQing(int id) {
        // The listing id is a trailing path segment.
        return FuWuQi + "/api/UserApi/GetDeliceletout/" + id;
    }

    // 出售二手房-->出售二手房
    public String getChuShouErShouFang() {
        return FuWuQi + "/ProductApi/Inserthousingtransfer";
    }

    // 出售二手房-->全城房屋转让
    public String getQuanChengFangWuZhuanRang(String dizhi, String zongjia,
                                              int laiyuan, int yeshu, int geshu) {
        // Same filter shape as the rental list, but zongjia fills Rent and laiyuan fills Type
        // instead of ReleaseType; Room is again fixed at 0.
        return FuWuQi + "/api/UserApi/Gethousingtransferbycity?Village="
                + dizhi + "&Rent=" + zongjia + "&Room=" + 0 + "&Type="
                + laiyuan + "&pageindex=" + yeshu + "&pagesize=" + geshu;
    }

    // 出售二手房-->全城房屋转让-->附近房屋转让
    public String getFuJinFangWuZhuanRang(String zongjia, int laiyuan,
                                          String juli, double weidu, double jingdu, int yeshu, int geshu) {
        // The nearby variant has no Village parameter: juli and the degreex/degreey pair take its
        // place, with Room fixed at 0.
        return FuWuQi + "/api/UserApi/Gethousingtransferbynear?Rent=" + zongjia
                + "&Room=" + 0 + "&Type=" + laiyuan + "&from=" + juli
                + "&degreex=" + weidu + "&degreey=" + jingdu + "&pageindex="
                + yeshu + "&pagesize=" + geshu;
    }

    // 出售二手房-->全城房屋转让-->房屋转让详情
    public String getFangWuZhuanRangXiangQing(int id) {
        // The listing id is a trailing path segment.
        return FuWuQi + "/api/UserApi/GetDelicehousingtransfer/" + id;
    }

    // 出售二手车-->出售二手车
    public String getFaBuErShouChe() {
        return FuWuQi + "/ProductApi/Insertsecondcart";
    }

    // 出售二手车-->全城二手车
    public String getErShouQiChe(String leixing, String pinpai, String jiage,
                                 int laiyuan, int yeshu, int geshu) {
        // leixing, pinpai and jiage fill Title, Brand and Price, and laiyuan fills Type; no
        // location parameters are sent.
        return FuWuQi + "/api/UserApi/Getsecondcartbycity?Title=" + leixing
                + "&Brand=" + pinpai + "&Price=" + jiage + "&Type=" + laiyuan
                + "&pageindex=" + yeshu + "&pagesize=" + geshu;
    }

    // 出售二手车-->全城二手车-->二手车详情
    public String getErShouQiCheXiangQing(int id) {
        // The car id is a trailing path segment.
        return FuWuQi + "/api/UserApi/GetDelicesecondcart/" + id;
    }

    // 同城转让-->发布店铺出租
    public String getFaBuDianPuChuZu() {
        return FuWuQi + "/ProductApi/InsertShopassignment";
    }

    // 同城转让-->全城店铺转让
    public String getQuanChengDianPuZhuanRang(String dizhi, String leixing,
                                              int laiyuan, int yeshu, int geshu) {
        // leixing is sent as ReleaseType and laiyuan as Type, unlike the rental list, where
        // laiyuan is ReleaseType.
        return FuWuQi + "/api/UserApi/GetShopassignmentbycity?Village=" + dizhi
                + "&ReleaseType=" + leixing + "&Type=" + laiyuan + "&pageindex="
                + yeshu + "&pagesize=" + geshu;
    }

    // 同城转让-->全城店铺转让-->附近店铺转让
    public String getFuJinDianPuZhuanRang(String leixing, int laiyuan,
                                          String juli, double weidu, double jingdu, int yeshu, int geshu) {
        // leixing goes under the RelaseType key, followed by Type, the from distance and the
        // degreex/degreey pair, then paging.
        return FuWuQi + "/api/UserApi/GetShopassignmentbynert?RelaseType="
                + leixing + "&Type=" + laiyuan + "&from=" + juli
                + "&degreex=" + weidu + "&degreey=" + jingdu + "&pageindex="
                + yeshu + "&pagesize=" + geshu;
    }

    // 同城转让-->全城店铺转让-->店铺转让详情
    public String getDianPuZhuanRangXiangQing(int id) {
        // The shop transfer id is a trailing path segment.
        return FuWuQi + "/api/UserApi/GetDeliceShopassignment/" + id;
    }

    // 同城转让-->发布求购信息
    public String getFaBuQiuGouXinXi() {
        return FuWuQi + "/ProductApi/Insertsupplies";
    }

    // 同城转让-->全城求购
    public String getQuanChengQiuGou(String dizhi, String leixing, int yeshu,
                                     int geshu) {
        // dizhi goes to Area and leixing to ReadType; no Type parameter is sent for this list.
        return FuWuQi + "/api/UserApi/Getsuppliesbycity?Area=" + dizhi
                + "&ReadType=" + leixing + "&pageindex=" + yeshu + "&pagesize="
                + geshu;
    }

    // 同城转让-->全城求购-->附近求购
    public String getFuJinQiuGou(String leixing, String juli, double weidu,
                                 double jingdu, int yeshu, int geshu) {
        // ReadType, from and the degreex/degreey pair replace the Area filter of the city-wide
        // list.
        return FuWuQi + "/api/UserApi/Getsuppliesbynear?ReadType=" + leixing
                + "&from=" + juli + "&degreex=" + weidu + "&degreey=" + jingdu
                + "&pageindex=" + yeshu + "&pagesize=" + geshu;
    }

    // 同城转让-->全城求购-->求购详情
    public String getQiuGouXiangQing(int id) {
        // The request id is a trailing path segment.
        return FuWuQi + "/api/UserApi/Getsuppliesbyid/" + id;
    }

    // 同城转让-->发布供应信息
    public String getFaBuGongYing() {
        return FuWuQi + "/ProductApi/Insertsupply";
    }

    // 同城转让-->供应
    public String getGongYing(int biaoji, int yeshu, int geshu) {
        // biaoji is sent as tagid ahead of the paging pair.
        return FuWuQi + "/api/UserApi/Getsupplybyall?tagid=" + biaoji
                + "&pageindex=" + yeshu + "&pagesize=" + geshu;
    }

    // 同城转让-->供应-->供应详情
    public String getGongYingXiangQing(int id) {
        // The supply id is a trailing path segment.
        return FuWuQi + "/api/UserApi/GetDelicesupplybyall/" + id;
    }

    // 供求-->首页
    public String getGongQiuShouYe(int yeshu, int geshu) {
        // The supply-and-demand home list takes only the paging pair.
        return FuWuQi + "/api/UserApi/Getsupply?pageindex=" + yeshu
                + "&pagesize=" + geshu;
    }

    // 招聘-->全城招聘
    public String getQuanChengZhaoPin(String city, String money, int Type,
                                      int yeshu, int geshu) {
        // city, money and Type come first, then the paging pair.
        return FuWuQi + "/api/UserApi/Getwholecitybycity?city=" + city
                + "&money=" + money + "&Type=" + Type + "&pageindex=" + yeshu
                + "&pagesize=" + geshu;
    }

    // 招聘-->全城招聘-->附近招聘
    public String getFuJinZhaoPin(String money, String Welfare, double degreex,
                                  double degreey, int Type, int yeshu, int geshu) {
        // Welfare is sent where the other nearby lists send from, and the position doubles keep
        // their degreex and degreey names.
        return FuWuQi + "/api/UserApi/GetwholeNear?money=" + money
                + "&Welfare=" + Welfare + "&degreex=" + degreex + "&degreey="
                + degreey + "&Type=" + Type + "&pageindex=" + yeshu
                + "&pagesize=" + geshu;
    }

    // 招聘-->职位类型
    public String getZhiWeiLeiXing(int yeshu, int geshu) {
        // The job type list takes only the paging pair.
        return FuWuQi + "/api/UserApi/GetTypebyRecruit?pageindex=" + yeshu
                + "&pagesize=" + geshu;
    }

    // 招聘-->发布招聘信息
    public String getFaBuZhaoPinXinXi() {
        return FuWuQi + "/api/UserApi/InsertRecruit";
    }

    // 招聘-->招聘详情
    public String getZhaoPinXiangQing(int id) {
        // The job id is a trailing path segment.
        return FuWuQi + "/api/UserApi/GetDeliceRecruit/" + id;
    }

    // 同城转让-->超市
    public String getChaoShiShouYe(int yeshu, int geshu) {
        // The supermarket list is under SupermarketApi, not UserApi.
        return FuWuQi + "/api/SupermarketApi/GetSupermarkbyall?pageindex="
                + yeshu + "&pagesize=" + geshu;
    }

    // 同城转让-->超市-->转让详情--》全部商品
    public String getChaoShiLeiXingShangPin(int yeshu, int geshu) {
        // The type id is fixed at -1 in the path, so only paging varies:
        // getChaoShiLeiXingShangPin(1, 10) ends in
        // GetSupermarbytypeid1/-1?pageindex=1&pagesize=10.
        return FuWuQi + "/api/SupermarketApi/GetSupermarbytypeid1/-1?pageindex="
                + yeshu + "&pagesize=" + geshu;
    }

    // 余额支付（支付密码放在 POST 的请求体中）
    public String getYuEZhiFu(String id) {
        // The order id string goes into orderid; getZhuFuBao and getWeiXin use the same key and
        // differ only in path.
        return FuWuQi + "/PayApi/BalancePayment?orderid=" + id;
    }

    // 修改账户
    public String getXiuGaiZhangHu() {
        return FuWuQi + "/api/UserApi/Updateaccount";
    }

    // 我的-->个人资料
    public String getGeRenZiLiao() {
        // Fixed path with no user id; the URL is the same for every call.
        return FuWuQi + "/api/UserApi/Getpersonal";
    }

    // 支付宝支付
    public String getZhuFuBao(String id) {
        return FuWuQi + "/PayApi/AliPayPayment?orderid=" + id;
    }

    // 微信
    public String getWeiXin(String id) {
        // This path is under WechatPay, not PayApi.
        return FuWuQi + "/WechatPay/WechatPayPayment?orderid=" + id;
    }

    // 确认订单的地址
    public String getQueRenDingDan(String id) {
        // The id string is a trailing path segment.
        return FuWuQi + "/api/UserApi/Getpayshoping/" + id;
    }

    // 购物车-->改变数量，删除
    public String getGaiBianShuLiang() {
        return FuWuQi + "/api/UserApi/UpdateNumbershoping";
    }

    // 购物车-->成为订单
    public String getChengWeiDingDan() {
        return FuWuQi + "/api/UserApi/Updateshopinggoorder";
    }

    // 购物车-->多选余额支付（支付密码放在 POST 的请求体中）
    public String getDuoXuanYuEZhiFu(String id) {
        // Cart payments use the key id rather than orderid; compare getYuEZhiFu.
        return FuWuQi + "/PayApi/BalanceShopingpay?id=" + id;
    }

    // 购物车-->多选支付宝
    public String getDuoXuanZhuFuBao(String id) {
        return FuWuQi + "/PayApi/AliPayShopingpay?id=" + id;
    }

    // 购物车-->多选微信
    public String getDuoXuanWeiXin(String id) {
        // Same id key as the other cart payment getters, under the WechatPay path.
        return FuWuQi + "/WechatPay/WechatPayshopingpay?id=" + id;
    }

    // 购物车-->删除
    public String getShanChuGouWuChe() {
        return FuWuQi + "/api/UserApi/Delectcate_item";
    }

    // 账户-->充值（支付宝）
    public String getChongzhiZhuFuBao(String money) {
        // money is a String inserted into Money as given, so "50.00" gives
        // AliPayrecharge?Money=50.00.
        return FuWuQi + "/PayApi/AliPayrecharge?Money=" + money;
    }

    // 账户-->提现
    public String getTiXianQianZou() {
        return FuWuQi + "/api/UserApi/Getcash";
    }

    // 账户-->确认提现
    public String getShengQingTiXian() {
        // Fixed path; the amount is not part of this URL.
        return FuWuQi + "/api/UserApi/WithdrawCash";
    }

    // 商城
    public String getShangCheng(int yeshu, int geshu) {
        // The mall list takes only the paging pair.
        return FuWuQi + "/api/UserApi/Malls?pageindex=" + yeshu + "&pagesize="
                + geshu;
    }

    // 供求-->余额支付（支付密码放在 POST 的请求体中）
    public String getGongQiuYuEZhiFu(String id, String money, String type) {
        // id, money and type are appended as Strings, in that order, under id, Money and type.
        return FuWuQi + "/PayApi/SuppliesPayment?id=" + id + "&Money=" + money + "&type=" + type;
    }

    // 供求-->支付宝
    public String getGongQiuZhiFuBaoZhiFu(String id, String money, String type) {
        // Same three keys as the balance variant, on the AliPaySupplies path.
        return FuWuQi + "/PayApi/AliPaySupplies?id=" + id + "&Money=" + money + "&type=" + type;
    }

    // 同城-->三个物品，搜索
    public String getGongQiuSouSuo(String title, int yeshu, int geshu) {
        // title is sent as Title ahead of the paging pair.
        return FuWuQi + "/api/UserApi/Getsearch?Title=" + title + "&pageindex=" + yeshu
                + "&pagesize=" + geshu;
    }

    // 店铺搜索
    public String getDianPuSouSuo(String name, int yeshu, int geshu) {
        // name is sent as Name ahead of the paging pair.
        return FuWuQi + "/api/UserApi/GetStorebyquerName?Name=" + name + "&pageindex=" + yeshu
                + "&pagesize=" + geshu;
    }

    //    店铺内商品搜索
    public String getDianPuShangPinSouSuo(String name, int id, int yeshu, int geshu) {
        // name and the store id precede the paging pair, under Name and Storeid.
        return FuWuQi + "/api/UserApi/GetStorebyidvaluepro?Name=" + name + "&Storeid=" + id + "&pageindex=" + yeshu
                + "&pagesize=" + geshu;
    }

    // 超市-->分类
    public String getChaoShiFengLei() {
        // Parameters are fixed in the string as isStore=false, page 0 and size 100, so this equals
        // getShangPinFenLei(false, 0, 100).
        return FuWuQi + "/ProductApi/ProductTypeList?isStore=false&pageindex=0&pagesize=100";
    }
}
