package app.campaign.ui;

import androidx.annotation.NonNull;

import b.b.a.n.EventLogger;

import c.n.s;
import c.w.v;

import j.a.e.h_2;
import j.a.e.l;

import java.io.IOException;
import java.util.Iterator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reads the returned HTML and hands on the canonical href with its first 23 characters removed.
 */
public class CanonicalLinkCallback implements Callback<h.e0> {
    public final CampaignViewModel viewModel;
    public final s result;
    public CanonicalLinkCallback(CampaignViewModel viewModel,s result) {
        this.viewModel = viewModel;
        this.result = result;
    }

    @Override
    public void onFailure(@NonNull Call<h.e0> call, @NonNull Throwable t) {
        EventLogger.onRequestFailed(viewModel.c());
        t.printStackTrace();
    }

    @Override
    public void onResponse(@NonNull Call<h.e0> call, @NonNull Response<h.e0> response) {
        try {
            if (response.body() != null) {
                h.e0 body = response.body();
                // Reading the body can throw IOException. The catch below handles it, and then
                // nothing is posted.
                String htmlString = body.string();
                Iterator<h_2> links = v.d(htmlString).f("link").iterator();
                while (links.hasNext()) {
                    l elements = links.next();
                    String link = elements.b("rel");
                    // This runs for every link whose rel contains "canonical", not just the first.
                    if (link.contains("canonical")) {
                        String r = elements.b("href");
                        // The fixed 23-character prefix is cut. An href shorter than 23 characters
                        // throws StringIndexOutOfBoundsException, which is not caught here.
                        result.b(r.substring(23));
                        String logMessage = "onResponse: " + r.substring(23);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
