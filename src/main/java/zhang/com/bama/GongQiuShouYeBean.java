/*
 * Plain data holder for a supply-and-demand listing, with one getter and one setter per field and
 * no logic or validation.
 */
package zhang.com.bama;

public class GongQiuShouYeBean {

	/**
	 * The field names are capitalized. A JSON mapper that binds by field name, such as Gson with
	 * default settings, needs keys spelled exactly the same way.
	 */
	private String Title;
	/**
	 * Id and Strue are primitive ints, so they default to 0 when a value is never set. Rent, Price
	 * and Credit are Strings and keep whatever text is stored.
	 */
	private int Id;
	private String Image;
	private String Village;
	private String ReleaseType;
	private String Rent;
	private String Creatime;
	private int Strue;
	private String Address;
	private String Saygood;
	private String Price;
	private String Credit;
	private String Type;
	private String Survey;

	public String getTitle() {
		return Title;
	}

	public void setTitle(String Title) {
		this.Title = Title;
	}

	public int getId() {
		return Id;
	}

	public void setId(int Id) {
		this.Id = Id;
	}

	public String getImage() {
		return Image;
	}

	public void setImage(String Image) {
		this.Image = Image;
	}

	public String getVillage() {
		return Village;
	}

	public void setVillage(String Village) {
		this.Village = Village;
	}

	public String getReleaseType() {
		return ReleaseType;
	}

	public void setReleaseType(String ReleaseType) {
		this.ReleaseType = ReleaseType;
	}

	public String getRent() {
		return Rent;
	}

	public void setRent(String Rent) {
		this.Rent = Rent;
	}

	public String getCreatime() {
		return Creatime;
	}

	public void setCreatime(String Creatime) {
		this.Creatime = Creatime;
	}

	public int getStrue() {
		return Strue;
	}

	public void setStrue(int Strue) {
		this.Strue = Strue;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String Address) {
		this.Address = Address;
	}

	public String getSaygood() {
		return Saygood;
	}

	public void setSaygood(String Saygood) {
		this.Saygood = Saygood;
	}

	public String getPrice() {
		return Price;
	}

	public void setPrice(String Price) {
		this.Price = Price;
	}

	public String getCredit() {
		return Credit;
	}

	public void setCredit(String Credit) {
		this.Credit = Credit;
	}

	public String getType() {
		return Type;
	}

	public void setType(String Type) {
		this.Type = Type;
	}

	public String getSurvey() {
		return Survey;
	}

	public void setSurvey(String Survey) {
		this.Survey = Survey;
	}
}
