/* Injected by the detail screens for the e-mail share: hands the page's share data to the app
   bridge. */
(function () {
    var d = document;
    if (window.android && typeof window.android.getInfo === 'function') {
        var meta = d.querySelector('meta[name="description"]');
        var text = meta ? meta.content : (d.body.innerText || '').substring(0, 100);
        window.android.getInfo('', d.images.length ? d.images[0].src : '', location.href,
            d.title, text);
    }
})();
