/*
 * Settings form base whose reset and commit hooks, called by the restart prompt, do nothing here.
 */
package com.drarolix.gamecore;

import com.drarolix.awfj.gadget.CAWFForm;

public class CAppGameCoreSettings extends CAWFForm
{
  protected int   m_alertMessage;

  int getAlertMessageID()
  {
    return m_alertMessage;
  }
  public void resetSettings()
  {
  }
  public void commitSettings()
  {
  }
}
