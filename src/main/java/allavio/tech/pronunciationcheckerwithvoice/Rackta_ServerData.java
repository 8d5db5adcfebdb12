package allavio.tech.pronunciationcheckerwithvoice;

/**
 * One meaning row: lang holds the language and meaning holds its text.
 */
public class Rackta_ServerData {

	String lang,meaning;

	/**
	 * Empty strings by default, so trimming works without a null check.
	 */
	public Rackta_ServerData() {
		lang="";
		meaning="";
	}

	public Rackta_ServerData(String lang,String meaning) {
		this.lang=lang;
		this.meaning=meaning;
	}

	public String getLang() {
		return lang;
	}

	public void setLang(String lang) {
		this.lang=lang;
	}

	public String getMeaning() {
		return meaning;
	}

	public void setMeaning(String meaning) {
		this.meaning=meaning;
	}
}
