/*
 * ContainerBuilder subclass that adds nothing and inherits all its behavior.
 */
package com.weltetia.sdk.lib.puppetlayout.view.ui.builder;

public class DefaultWidgetContainer extends ContainerBuilder {}
