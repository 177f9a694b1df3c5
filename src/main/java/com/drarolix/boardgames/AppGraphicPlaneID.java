/*
 * Integer IDs for graphic planes: a title background, a logo plane and four season planes numbered
 * 15 to 18.
 */
package com.drarolix.boardgames;

/**
 * Graphic plane identifiers.
 */
public class AppGraphicPlaneID
{
	public static final int PLANE_TITLE_BACKGROUND = 0;
	public static final int PLANE_CONNECT2MEDIA_LOGO = 10;
	public static final int PLANE_SEASON_SPRING = 15;
	public static final int PLANE_SEASON_SUMMER = 16;
	public static final int PLANE_SEASON_AUTUMN = 17;
	public static final int PLANE_SEASON_WINTER = 18;
}
