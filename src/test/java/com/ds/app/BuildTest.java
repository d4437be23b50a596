package com.ds.app;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BuildTest {
  @Test
  public void loadsDomainThroughR() {
    assertEquals("http://127.0.0.1:8089/",
        RuntimeEnvironment.getApplication().getString(R.string.DOMAIN_NAME));
  }
}
