package com.galrifen.qp.quantamparking;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;

public class LoginPageTest extends AppTestBase {
    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginPage login = launch(LoginPage.class, new Intent());
        type(login, R.id.login_email, "bob@example.com");
        type(login, R.id.login_password, "nope");
        click(login, R.id.login_button);
        assertEquals("Login Alert\nInvalid email or password", dialogText());
    }
}
