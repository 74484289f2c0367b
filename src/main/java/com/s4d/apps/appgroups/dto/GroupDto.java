/*
 * Carries one group between the database layer and the screens as a plain mutable bean: each
 * getter returns exactly what its setter stored, with no checks, so any String field may be null
 * and id stays 0 until set.
 */
package com.s4d.apps.appgroups.dto;

/**
 * Un grupo de la tabla groups: descripcion se guarda en la columna info, url y url2 en link y link2.
 */
public class GroupDto {

	private int id;
	private String name;
	private String category;
	private String descripcion;
	private String url;
	private String url2;
	private String imagen;
	/**
	 * Section key by which rows are listed; GroupDAOTest reads back a group created with "otra"
	 * through getGroups("otra").
	 */
	private String seccion;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getDescripcion() {
		return descripcion;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl2() {
		return url2;
	}

	public void setUrl2(String url2) {
		this.url2 = url2;
	}

	public String getImagen() {
		return imagen;
	}

	public void setImagen(String imagen) {
		this.imagen = imagen;
	}

	public String getSeccion() {
		return seccion;
	}

	public void setSeccion(String seccion) {
		this.seccion = seccion;
	}
}
