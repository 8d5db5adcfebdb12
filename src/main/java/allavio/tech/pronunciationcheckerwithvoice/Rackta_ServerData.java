package allavio.tech.pronunciationcheckerwithvoice;

/**
 * One meaning row: lang holds the language and mining holds the meaning text.
 */
public class Rackta_ServerData {

	String lang,mining;

	/**
	 * Empty strings by default, so trimming works without a null check.
	 */
	public Rackta_ServerData() {
		lang="";
		mining="";
	}

	public Rackta_ServerData(String lang,String mining) {
		this.lang=lang;
		this.mining=mining;
	}

	public String getLang() {
		return lang;
	}

	public void setLang(String lang) {
		this.lang=lang;
	}

	public String getMining() {
		return mining;
	}

	public void setMining(String mining) {
		this.mining=mining;
	}
}
