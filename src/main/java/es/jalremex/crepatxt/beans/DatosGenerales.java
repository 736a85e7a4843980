package es.jalremex.crepatxt.beans;

/**
 * Data for one 20 record. All values are Strings, written in a fixed order by escribirFichero.
 */
public class DatosGenerales {

	/**
	 * Written only when expediente starts with "E", and must be one character wide.
	 */
	private String tipo;
	private String digitoExpediente;
	private String apellidosRazonSocial;
	private String nombre;
	private String codigoOperacion;
	private String cantidad;  
	private String claveaño;
	/**
	 * Carries a decimal comma and two decimals, e.g. "12,50". It is both written to the record and
	 * parsed into the trailer total.
	 */
	private String importe;  
	private String identificacionApunte;
	private String agente;
	private String digitoAgente;
	private String nombreAgente;
	/**
	 * Must be non-empty, because its first character decides whether tipo is written.
	 */
	private String expediente;
	
	
	/**
	 * Leaves every field null. Text fields padded by Utilidades would then throw, and the others
	 * would appear as "null".
	 */
	public DatosGenerales() {
		super();
	}
	
	
	/**
	 * Arguments start with the agent fields, unlike the field order. All are Strings, so a swapped
	 * argument still compiles.
	 */
	public DatosGenerales(String agente, String digitoAgente, String nombreAgente, String expediente, 
			String tipo, String digitoExpediente, String apellidosRazonSocial, String nombre,
			String codigoOperacion, String cantidad, String claveaño, String importe, String identificacionApunte) {
		super();
		
		this.agente = agente;
		this.digitoAgente = digitoAgente;
		this.nombreAgente = nombreAgente;
		this.expediente = expediente;
		this.tipo = tipo;
		this.digitoExpediente = digitoExpediente;
		this.apellidosRazonSocial = apellidosRazonSocial;
		this.nombre = nombre;
		this.codigoOperacion = codigoOperacion;
		this.cantidad = cantidad;
		this.claveaño = claveaño;
		this.importe = importe;
		this.identificacionApunte = identificacionApunte;
	}

	
	/**
	 * @return El agente
	 */
	public String getAgente() {
		return agente;
	}


	/**
	 * @param agente El agente a asignar
	 */
	public void setAgente(String agente) {
		this.agente = agente;
	}


	/**
	 * @return El digitoAgente
	 */
	public String getDigitoAgente() {
		return digitoAgente;
	}


	/**
	 * @param digitoAgente El digitoAgente a asignar
	 */
	public void setDigitoAgente(String digitoAgente) {
		this.digitoAgente = digitoAgente;
	}


	/**
	 * @return El nombreAgente
	 */
	public String getNombreAgente() {
		return nombreAgente;
	}


	/**
	 * @param nombreAgente El nombreAgente a asignar
	 */
	public void setNombreAgente(String nombreAgente) {
		this.nombreAgente = nombreAgente;
	}





	/**
	 * @return El expediente
	 */
	public String getExpediente() {
		return expediente;
	}


	/**
	 * @param expediente El expediente a asignar
	 */
	public void setExpediente(String expediente) {
		this.expediente = expediente;
	}


	/**
	 * @return El tipo
	 */
	public String getTipo() {
		return tipo;
	}



	/**
	 * @param tipo El tipo a asignar
	 */
	public void setTipo(String tipo) {
		this.tipo = tipo;
	}



	/**
	 * @return El digitoExpediente
	 */
	public String getDigitoExpediente() {
		return digitoExpediente;
	}



	/**
	 * @param digitoExpediente El digitoExpediente a asignar
	 */
	public void setDigitoExpediente(String digitoExpediente) {
		this.digitoExpediente = digitoExpediente;
	}



	/**
	 * @return El apellidosRazonSocial
	 */
	public String getApellidosRazonSocial() {
		return apellidosRazonSocial;
	}



	/**
	 * @param apellidosRazonSocial El apellidosRazonSocial a asignar
	 */
	public void setApellidosRazonSocial(String apellidosRazonSocial) {
		this.apellidosRazonSocial = apellidosRazonSocial;
	}



	/**
	 * @return El nombre
	 */
	public String getNombre() {
		return nombre;
	}



	/**
	 * @param nombre El nombre a asignar
	 */
	public void setNombre(String nombre) {
		this.nombre = nombre;
	}



	/**
	 * @return El codigoOperacion
	 */
	public String getCodigoOperacion() {
		return codigoOperacion;
	}



	/**
	 * @param codigoOperacion El codigoOperacion a asignar
	 */
	public void setCodigoOperacion(String codigoOperacion) {
		this.codigoOperacion = codigoOperacion;
	}



	/**
	 * @return El cantidad
	 */
	public String getCantidad() {
		return cantidad;
	}



	/**
	 * @param cantidad El cantidad a asignar
	 */
	public void setCantidad(String cantidad) {
		this.cantidad = cantidad;
	}



	/**
	 * @return El claveaño
	 */
	public String getClaveaño() {
		return claveaño;
	}



	/**
	 * @param claveaño El claveaño a asignar
	 */
	public void setClaveaño(String claveaño) {
		this.claveaño = claveaño;
	}



	/**
	 * @return El importe
	 */
	public String getImporte() {
		return importe;
	}



	/**
	 * @param importe El importe a asignar
	 */
	public void setImporte(String importe) {
		this.importe = importe;
	}



	/**
	 * @return El identificacionApunte
	 */
	public String getIdentificacionApunte() {
		return identificacionApunte;
	}



	/**
	 * @param identificacionApunte El identificacionApunte a asignar
	 */
	public void setIdentificacionApunte(String identificacionApunte) {
		this.identificacionApunte = identificacionApunte;
	}
	
	
}
